/*
 * Base for end-page layouts: once inflation finishes it calls the subclass's initViews to bind the
 * children, it stores the orientation the template passes on, and it answers 0 for the app icon
 * rounding radius unless a page overrides it.
 */
package mimo.internal.core.common.base.ad.reward.template;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the reward end pages: binds the children once the layout is inflated.
 */
public abstract class BaseRewardEndPageView extends RelativeLayout implements RewardEndPageView {
    /**
     * Last value set through setScreenOrientation; ORIENTATION_UNDEFINED until then.
     */
    protected int mOrientation = Configuration.ORIENTATION_UNDEFINED;

    public BaseRewardEndPageView(Context context) {
        super(context);
    }

    public BaseRewardEndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRewardEndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public abstract void initViews();

    /**
     * No rounding unless the page gives one.
     */
    @Override
    public int getAppIconRoundingRadius() {
        return 0;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        mOrientation = orientation;
    }
}
