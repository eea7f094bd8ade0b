/*
 * Binds the children of the mimo_reward_template_2 reward layout to typed fields and hands them
 * out through the getters that BaseRewardTemplateView declares. A static inflate method builds the
 * view from that layout. initViews then resolves each child by resource id name, and the getters
 * return those fields as they are. Some children are looked up with findClickableView and a
 * ClickAreaType, and the others with plain findView. The app info and mark getters always return
 * null, so shared code reading them gets nothing for this template.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import mimo.internal.core.common.base.ad.reward.template.BaseRewardTemplateView;
import mimo.internal.core.common.base.ad.reward.template.RewardEndPageView;
import mimo.internal.core.common.base.util.ResourceUtils;
import mimo.internal.core.common.base.util.ViewUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class RewardTemplate2View extends BaseRewardTemplateView {
    /**
     * These public fields stay null until initViews assigns them. The getters below return them
     * unchanged, so a getter called before initViews yields null.
     */
    public FrameLayout imageVideoContainer;
    public TextView dspView;
    public ImageView volumeBtnView;
    public ProgressBar videoProgressView;
    public MimoTemplateScoreView scoreView;
    public MimoTemplateFiveElementsView fiveElementsView;
    public ViewFlipper appIconView;
    public TextView summaryView;
    public TextView brandView;
    public TextView downloadView;
    public RewardSkipCountDownView skipCountDownView;
    public ViewGroup bottomContentView;
    public ViewGroup mainPageView;
    public RewardTemplate123EndPageView endPageView;
    public RelativeLayout animView;

    public RewardTemplate2View(Context context) {
        super(context);
    }

    public RewardTemplate2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Casts whatever ViewUtils.inflate builds from the mimo_reward_template_2 layout. That
     * layout's root must therefore be this class, or the cast throws ClassCastException.
     */
    public static RewardTemplate2View inflate(Context context) {
        return (RewardTemplate2View) ViewUtils.inflate(context, ResourceUtils
                .getLayoutId("mimo_reward_template_2"));
    }

    /**
     * Uses the same layout and cast as the Context overload, but inflation goes through
     * inflateWithParent with the given parent.
     */
    public static RewardTemplate2View inflate(ViewGroup parent) {
        return (RewardTemplate2View) ViewUtils.inflateWithParent(parent, ResourceUtils
                .getLayoutId("mimo_reward_template_2"));
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public ImageView getVolumeBtnView() {
        return volumeBtnView;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
    }

    /**
     * Always returns null because initViews looks up no app info view for this template. Any
     * caller of the base getter must handle null.
     */
    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    /**
     * Always null as well, since no mark view is resolved in initViews.
     */
    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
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
    public RewardSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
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
    public RelativeLayout getAnimView() {
        return animView;
    }

    /**
     * Every child is found through ResourceUtils.getId with its resource name. The container, dsp
     * view, icon, brand, download button, banner, main page and end page go through
     * findClickableView together with a ClickAreaType. The remaining views use findView and carry
     * no type.
     */
    @Override
    public void initViews() {
        imageVideoContainer = (FrameLayout) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);

        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));

        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));

        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_score"));

        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));

        appIconView = (ViewFlipper) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);

        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_summary"));

        brandView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        downloadView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);

        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));

        bottomContentView = (ViewGroup) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);

        mainPageView = (ViewGroup) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);

        // The cast requires the mimo_reward_end_page view to be a RewardTemplate123EndPageView.
        // getEndPageView hands it back under the wider RewardEndPageView type.
        endPageView = (RewardTemplate123EndPageView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);

        animView = (RelativeLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_anim_page"));

        // This line runs last and dereferences fiveElementsView without a null check, so the
        // layout must contain mimo_reward_five_elements. The color #4DFFFFFF is ARGB white with
        // alpha 0x4D, which is 77 of 255, or about 30% opacity.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
    }
}
