/*
 * Binds the portrait layout of reward-video template 5 to typed fields for BaseRewardGuideTemplateView.
 * It has the same field set as the horizontal variant: the media container, volume, progress,
 * mark, app info, five-elements, icon, brand, download, skip countdown and page groups. A caller
 * creates the view through one of the static inflate methods. initViews fills the fields, and the
 * getters return them afterwards. Summary, score, hand guide and anim views are not bound, and
 * their getters return null.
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

import mimo.internal.core.common.base.ad.reward.template.RewardEndPageView;
import mimo.internal.core.common.base.ad.reward.template.RewardAuxiliaryView;
import mimo.internal.core.common.base.ad.reward.template.BaseRewardGuideTemplateView;
import mimo.internal.core.common.base.util.ResourceUtils;
import mimo.internal.core.common.base.util.ViewUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/**
 * 激励视频模板5 view
 */
public class RewardTemplate5View extends BaseRewardGuideTemplateView {

    /**
     * Picture or video container, tagged TYPE_OTHER. All fields stay null until initViews assigns
     * them.
     */
    public FrameLayout imageVideoContainer;
    public TextView dspView;
    public ImageView volumeBtnView;
    public ProgressBar videoProgressView;
    /**
     * Unlike the horizontal variant, this view's gravity is not set in code, so the mark view
     * keeps whatever its layout declares.
     */
    public MimoTemplateMarkView markView;
    public MimoTemplateAppInfoView appInfoView;
    public MimoTemplateFiveElementsView fiveElementsView;
    public RewardAuxiliaryView auxiliaryView;

    public ViewFlipper appIconView;
    public TextView brandView;
    public TextView downloadView;
    public RewardSkipCountDownView skipCountDownView;
    public ViewGroup bottomContentView;
    public ViewGroup mainPageView;
    public RewardTemplate45EndPageView endPageView;

    public RewardTemplate5View(Context context) {
        super(context);
    }

    public RewardTemplate5View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout named mimo_reward_template_5 and casts the result. The cast throws
     * ClassCastException if that layout's root is not a RewardTemplate5View.
     */
    public static RewardTemplate5View inflate(Context context) {
        return (RewardTemplate5View) ViewUtils
                .inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_5"));
    }

    /**
     * Inflates the same layout as the Context overload, but passes parent to
     * ViewUtils.inflateWithParent.
     */
    public static RewardTemplate5View inflate(ViewGroup parent) {
        return (RewardTemplate5View) ViewUtils
                .inflateWithParent(parent, ResourceUtils.getLayoutId("mimo_reward_template_5"));
    }

    /**
     * Looks up each child by resource name and casts it to its field type. A missing id leaves
     * that field null, and a wrong widget type throws ClassCastException here.
     */
    @Override
    public void initViews() {
        imageVideoContainer = (FrameLayout) ViewUtils.findClickableView(
                this, ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        // The DSP label is tagged TYPE_ADMARK. The icon, brand and download button below get
        // TYPE_ICON, TYPE_BRAND and TYPE_BUTTON.
        dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));
        // The mark and app info views are resolved without a click area type.
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_mark"));
        appInfoView = (MimoTemplateAppInfoView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_app_info"));
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));

        appIconView = (ViewFlipper) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);
        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));
        bottomContentView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
        mainPageView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
        // Resolved as RewardTemplate45EndPageView, the same end page class used by template 4 and
        // the horizontal template 5.
        endPageView = (RewardTemplate45EndPageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);

        // This needs fiveElementsView to have been found just above, or it throws. The colour
        // string in #AARRGGBB form is white with alpha byte 4D, a translucent white.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
    }

    /**
     * This layout binds no summary view, so callers always get null.
     */
    @Override
    public TextView getSummaryView() {
        return null;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    /**
     * The template has no hand guide button, so this always returns null.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public TextView getBrandView() {
        return brandView;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
    }

    /**
     * Returns the mark view found in initViews; no styling is applied to it in this class.
     */
    @Override
    public MimoTemplateMarkView getMarkView() {
        return markView;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return appInfoView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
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
    public RewardSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
    }

    /**
     * No anim view is bound, so this always returns null.
     */
    @Override
    public RelativeLayout getAnimView() {
        return null;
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
    public ViewGroup getBottomContentView() {
        return bottomContentView;
    }

    /**
     * No score view is bound in template 5, so callers always get null.
     */
    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

}
