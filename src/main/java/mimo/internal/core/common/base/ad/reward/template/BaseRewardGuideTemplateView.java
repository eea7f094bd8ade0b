/*
 * Adds a getter for the template's HandGuideBtn to the reward template; binding through initViews
 * after inflation and the orientation hand-off come unchanged from BaseRewardTemplateView.
 */
package mimo.internal.core.common.base.ad.reward.template;

import android.content.Context;
import android.util.AttributeSet;

import com.miui.zeus.mimo.sdk.view.HandGuideBtn;

/**
 * A reward template with a hand guide slot.
 */
public abstract class BaseRewardGuideTemplateView extends BaseRewardTemplateView {
    public BaseRewardGuideTemplateView(Context context) {
        super(context);
    }

    public BaseRewardGuideTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRewardGuideTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract HandGuideBtn getHandGuideView();
}
