/*
 * Binds the children of the mimo_reward_template_4_horizontal layout to fields and returns them
 * through the getters BaseRewardGuideTemplateView declares. A static inflate builds the view,
 * initViews resolves each child by id name, and the getters return those references. Clickable
 * children are registered with a ClickAreaType, and the score and five-elements views are styled
 * once they are found. The end page is a RewardTemplate45EndPageView. The app info, mark, anim and
 * hand-guide getters always return null.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import mimo.internal.core.common.base.ad.reward.template.BaseRewardGuideTemplateView;
import mimo.internal.core.common.base.ad.reward.template.RewardAuxiliaryView;
import mimo.internal.core.common.base.ad.reward.template.RewardEndPageView;
import mimo.internal.core.common.base.util.ResourceUtils;
import mimo.internal.core.common.base.util.ViewUtils;
import mimo.internal.core.common.base.util.display.DensityUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class RewardTemplate4HorizontalView extends BaseRewardGuideTemplateView {
    /**
     * The fields are null until initViews assigns them. The getters return them directly.
     */
    public FrameLayout imageVideoContainer;
    public TextView dspView;
    public ImageView volumeBtnView;
    public ProgressBar videoProgressView;
    public MimoTemplateScoreView scoreView;
    public TextView summaryView;
    public MimoTemplateFiveElementsView fiveElementsView;
    public ViewFlipper appIconView;
    public TextView brandView;
    public TextView downloadView;
    public RewardSkipCountDownView skipCountDownView;
    public ViewGroup bottomContentView;
    public ViewGroup mainPageView;
    public RewardTemplate45EndPageView endPageView;
    public RewardAuxiliaryView auxiliaryView;

    public RewardTemplate4HorizontalView(Context context) {
        super(context);
    }

    public RewardTemplate4HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate4HorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Casts the inflated mimo_reward_template_4_horizontal layout. A root of any other type makes
     * the cast throw ClassCastException.
     */
    public static RewardTemplate4HorizontalView inflate(Context context) {
        return (RewardTemplate4HorizontalView) ViewUtils.inflate(context, ResourceUtils
                .getLayoutId("mimo_reward_template_4_horizontal"));
    }

    /**
     * Uses the same layout and cast, but inflation runs through inflateWithParent with the
     * supplied parent.
     */
    public static RewardTemplate4HorizontalView inflate(ViewGroup parent) {
        return (RewardTemplate4HorizontalView) ViewUtils.inflateWithParent(parent, ResourceUtils
                .getLayoutId("mimo_reward_template_4_horizontal"));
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
     * Always null because initViews resolves no app info view. Callers of the base getter must
     * handle null.
     */
    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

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

    /**
     * Always null, so no anim page is available from this template, unlike templates 2 and 3.
     */
    @Override
    public RelativeLayout getAnimView() {
        return null;
    }

    /**
     * Always null. This is the guide-specific getter added by BaseRewardGuideTemplateView, and
     * initViews finds no hand guide view for it.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    /**
     * Children are resolved in order and each one is looked up by id name. The score and
     * five-elements views are styled only at the end, after every lookup has finished.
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

        // Here the summary is a clickable TYPE_SUMMARY area, whereas template 2 fetches its
        // summary with plain findView.
        summaryView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);

        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));

        appIconView = (ViewFlipper) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);

        brandView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        // The download button is looked up under mimo_sweep_light_btn rather than
        // mimo_reward_download_btn, and it must still be a TextView for the cast to succeed.
        downloadView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);

        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));

        bottomContentView = (ViewGroup) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);

        mainPageView = (ViewGroup) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);

        // The end page must be a RewardTemplate45EndPageView. That class applies its own score
        // styling in its initViews.
        endPageView = (RewardTemplate45EndPageView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);

        // fiveElementsView is dereferenced without a null check, so the layout must contain
        // mimo_reward_five_elements. #4DFFFFFF is white at about 30% opacity.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));

        // scoreView must also be present. Its star style uses 4.6 dp here against 7.36 dp on the
        // end page, about 14 px versus 22 px at density 3.
        scoreView.setGravity(Gravity.CENTER);
        scoreView.setStarStyle(false, DensityUtils.dpToPx(getContext(), 4.6f));
    }

}
