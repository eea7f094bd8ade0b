/*
 * Binds the landscape layout of reward-video template 5 to typed fields that
 * BaseRewardGuideTemplateView reads through its getters. A caller creates the view with one of the
 * static inflate methods. initViews resolves every child by its resource name and applies two
 * styling calls, and the getters then return those stored fields. Compared with template 4, this
 * layout adds a mark view and an app info view but binds no summary or score view. Those getters
 * return null, as do the hand guide and anim getters.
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
 * 激励视频模板5横版 view
 */
public class RewardTemplate5HorizontalView extends BaseRewardGuideTemplateView {

    /**
     * Picture or video container, resolved with ClickAreaType.TYPE_OTHER. Like every other field,
     * it is null until initViews runs.
     */
    public FrameLayout imageVideoContainer;
    public TextView dspView;
    public ImageView volumeBtnView;
    public ProgressBar videoProgressView;
    /**
     * The mark and app info views are looked up by id alone, without a ClickAreaType, unlike the
     * icon, brand and download button below.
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
    /**
     * Stored with its concrete end page type. getEndPageView exposes it as RewardEndPageView.
     */
    public RewardTemplate45EndPageView endPageView;

    public RewardTemplate5HorizontalView(Context context) {
        super(context);
    }

    public RewardTemplate5HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate5HorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout named mimo_reward_template_5_horizontal and casts the result. The cast
     * throws ClassCastException if that layout's root is not this class.
     */
    public static RewardTemplate5HorizontalView inflate(Context context) {
        return (RewardTemplate5HorizontalView) ViewUtils
                .inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_5_horizontal"));
    }

    /**
     * Uses the same layout and cast as the Context overload, but hands parent to
     * ViewUtils.inflateWithParent.
     */
    public static RewardTemplate5HorizontalView inflate(ViewGroup parent) {
        return (RewardTemplate5HorizontalView) ViewUtils
                .inflateWithParent(parent, ResourceUtils.getLayoutId("mimo_reward_template_5_horizontal"));
    }

    /**
     * Resolves each field by resource name and casts it to the declared type. It must finish
     * before any getter is used, and before the styling calls at its end, which dereference the
     * found views.
     */
    @Override
    public void initViews() {
        imageVideoContainer = (FrameLayout) ViewUtils.findClickableView(
                this, ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        // The DSP text is tagged TYPE_ADMARK, apart from the TYPE_ICON, TYPE_BRAND and TYPE_BUTTON
        // tags used further down.
        dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_mark"));
        appInfoView = (MimoTemplateAppInfoView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_app_info"));
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));

        appIconView = (ViewFlipper) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        // The download button is found under the id mimo_sweep_light_btn, the same id used in
        // templates 4 and 5.
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);
        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));
        bottomContentView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
        mainPageView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
        endPageView = (RewardTemplate45EndPageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);

        // Centres the mark view's content. Only this landscape variant sets the gravity in code;
        // template 5 leaves it to its layout.
        markView.setGravity(Gravity.CENTER);
        // Five-elements text uses #4DFFFFFF in #AARRGGBB form: white with alpha byte 4D, a
        // translucent white. This matches templates 4 and 5.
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
     * There is no hand guide button in this template, so this always returns null.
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
     * Returns the mark view that initViews centred.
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
     * This layout has no score view, so this always returns null.
     */
    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }
}
