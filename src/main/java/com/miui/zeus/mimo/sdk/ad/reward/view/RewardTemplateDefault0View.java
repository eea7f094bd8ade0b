/*
 * Binds the default-0 reward template to mimo_reward_template_default_0 for
 * BaseRewardGuideTemplateView. inflate builds the view, initViews fills the public fields by resource
 * name, and the getters return them. The five-elements, mark, icon, app info, hand-guide, score
 * and animation getters always return null. setScreenOrientation sizes and re-skins the bottom
 * banner and sets the top margin of the volume and skip views for the given orientation. It needs
 * initViews to have run, because otherwise every view it touches is null and is skipped.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import mimo.internal.core.common.base.ad.reward.template.RewardEndPageView;
import mimo.internal.core.common.base.ad.reward.template.BaseRewardGuideTemplateView;
import mimo.internal.core.common.base.util.ResourceUtils;
import mimo.internal.core.common.base.util.ViewUtils;
import mimo.internal.core.common.base.util.display.DensityUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import java.util.Arrays;
import java.util.List;

public class RewardTemplateDefault0View extends BaseRewardGuideTemplateView {
    public FrameLayout imageVideoContainer;
    public TextView dspView;
    public RewardSkipCountDownView skipCountDownView;
    public ImageView volumeBtnView;
    public ProgressBar videoProgressView;
    public RewardTemplateDefault0EndPageView endPageView;
    public TextView downloadView;
    public TextView brandView;
    public TextView summaryView;
    public ViewGroup bottomContentView;
    /**
     * All fields stay null until initViews assigns them.
     */
    public ViewGroup mainPageView;

    public RewardTemplateDefault0View(Context context) {
        super(context);
    }

    public RewardTemplateDefault0View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateDefault0View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast throws unless the layout's root is this class; the ViewGroup overload inflates the
     * same layout.
     */
    public static RewardTemplateDefault0View inflate(Context context) {
        return (RewardTemplateDefault0View) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_default_0"));
    }

    public static RewardTemplateDefault0View inflate(ViewGroup viewGroup) {
        return (RewardTemplateDefault0View) ViewUtils.inflateWithParent(viewGroup, ResourceUtils.getLayoutId("mimo_reward_template_default_0"));
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    @Override
    public RewardSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
    }

    @Override
    public ImageView getVolumeBtnView() {
        return volumeBtnView;
    }

    /**
     * There is no hand-guide view here; the getters for views this layout lacks all return null.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public RelativeLayout getAnimView() {
        return null;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return null;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return null;
    }

    @Override
    public TextView getBrandView() {
        return brandView;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return bottomContentView;
    }

    @Override
    public ViewGroup getMainPageView() {
        return mainPageView;
    }

    @Override
    public RewardEndPageView getEndPageView() {
        return endPageView;
    }

    @Override
    public void initViews() {
        // Click types are passed for the container, dsp, download, brand, summary, banner, main
        // page and end page; the volume, progress and skip countdown use findView.
        imageVideoContainer = (FrameLayout) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);

        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        bottomContentView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
        mainPageView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
        // The end page must be a RewardTemplateDefault0EndPageView under mimo_reward_end_page for
        // this cast to succeed.
        endPageView = (RewardTemplateDefault0EndPageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);
        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));
    }

    /**
     * Any orientation value other than ORIENTATION_PORTRAIT is laid out as the wide case.
     */
    @Override
    public void setScreenOrientation(int orientation) {
        super.setScreenOrientation(orientation);
        // This local shadows the field and is null before initViews, in which case the banner step
        // is skipped.
        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            // The banner's parent must be a RelativeLayout for this cast; params that come back
            // null are replaced, and the width is overwritten in both branches.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            Drawable drawable;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // For example, with dpToPx giving 29 px for 14.5 dp, a 720 px screen gives a 662 px
                // banner, with a 50.9 dp bottom gap and the v3 background.
                layoutParams.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(getContext(), 14.5f) * 2;
                layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 50.9f);
                drawable = getResources().getDrawable(ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v3"));
            } else {
                // Outside portrait the banner is a fixed 436.4 dp wide and sits 16.4 dp from the
                // bottom on the v1 background.
                layoutParams.width = DensityUtils.dpToPx(getContext(), 436.4f);
                layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 16.4f);
                drawable = getResources().getDrawable(ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v1"));
            }

            // Setting the params after changing them in place is what makes the new size take
            // effect on the next layout pass.
            bottomContentView.setLayoutParams(layoutParams);
            bottomContentView.setBackground(drawable);
        }

        // The volume button and skip countdown share one margin rule; Arrays.asList accepts the
        // nulls these getters give before initViews, and the loop skips them.
        List<View> margViews = Arrays.asList(getVolumeBtnView(), getSkipCountDownView());

        for (int i = 0; i < margViews.size(); i++)
        {
            View v = margViews.get(i);

            if (v != null)
            {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }

                // The top margin is 29.8 dp in portrait and 21.8 dp for any other value, both
                // converted by dpToPx for the current context.
                layoutParams.topMargin = DensityUtils.dpToPx(getContext(), orientation == Configuration.ORIENTATION_PORTRAIT ? 29.8f : 21.8f);

                v.setLayoutParams(layoutParams);
            }
        }
    }
}
