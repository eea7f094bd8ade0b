/*
 * Abstract FrameLayout with only the code and XML-attribute constructors; it adds no behaviour of
 * its own for subclasses.
 */
package mimo.internal.core.common.base.ad.reward.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The type of a template's auxiliary view.
 */
public abstract class RewardAuxiliaryView extends FrameLayout {
    public RewardAuxiliaryView(Context context) {
        super(context);
    }

    public RewardAuxiliaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
