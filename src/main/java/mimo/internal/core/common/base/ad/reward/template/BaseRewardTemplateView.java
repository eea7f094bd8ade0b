/*
 * Abstract reward-video layout that exposes its parts to the code filling in the ad through
 * abstract getters, one per part, including the end page. After inflation, onFinishInflate calls
 * initViews so a subclass can look up and keep its children. setScreenOrientation stores the
 * orientation and pushes it on to the end page the subclass returns.
 */
package mimo.internal.core.common.base.ad.reward.template;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/**
 * Base of the reward-video templates: binds the children once the layout is inflated and hands
 * the screen orientation on to the end page.
 */
public abstract class BaseRewardTemplateView extends RelativeLayout {
    /**
     * Last orientation set through setScreenOrientation; ORIENTATION_UNDEFINED until then.
     */
    protected int mOrientation = Configuration.ORIENTATION_UNDEFINED;

    public BaseRewardTemplateView(Context context) {
        super(context);
    }

    public BaseRewardTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRewardTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs only from here, and onFinishInflate is called only when the view is
        // inflated from XML, so a template built in code never has its children bound.
        initViews();
    }

    public abstract void initViews();

    public void setScreenOrientation(int orientation) {
        mOrientation = orientation;
        // A subclass may return null here, in which case only this view records the orientation.
        RewardEndPageView endPageView = getEndPageView();
        if (endPageView != null) {
            endPageView.setScreenOrientation(orientation);
        }
    }

    public abstract FrameLayout getImageVideoContainer();

    public abstract TextView getDspView();

    public abstract ImageView getVolumeBtnView();

    public abstract ProgressBar getVideoProgressView();

    public abstract MimoTemplateScoreView getScoreView();

    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    public abstract MimoTemplateAppInfoView getAppInfoView();

    public abstract MimoTemplateMarkView getMarkView();

    public abstract ViewFlipper getAppIconView();

    public abstract TextView getSummaryView();

    public abstract TextView getBrandView();

    public abstract TextView getDownloadView();

    public abstract RewardSkipCountDownView getSkipCountDownView();

    public abstract ViewGroup getBottomContentView();

    public abstract ViewGroup getMainPageView();

    public abstract RewardEndPageView getEndPageView();

    public abstract RelativeLayout getAnimView();
}
