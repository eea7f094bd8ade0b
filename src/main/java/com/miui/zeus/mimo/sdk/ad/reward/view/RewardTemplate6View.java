/*
 * Binds the portrait layout of reward template 6 to the view slots that BaseRewardTemplateView
 * requires. Those slots are the media container, the playback controls, the app details, a bottom
 * banner and an embedded end page of type RewardTemplate6EndPageView. A static inflate builds the
 * view from mimo_reward_template_6, and initViews resolves each child by resource name into a
 * public field that a getter returns. Unlike the landscape variant, the media container and the
 * dsp label carry click area types here. A single view at mimo_reward_main_page also fills both
 * the hand guide slot and the main page slot.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import mimo.internal.core.common.base.ad.reward.template.BaseRewardGuideTemplateView;
import mimo.internal.core.common.base.ad.reward.template.RewardEndPageView;
import mimo.internal.core.common.base.util.display.DensityUtils;
import mimo.internal.core.common.base.util.ViewUtils;
import mimo.internal.core.common.base.util.RoundOutlineProvider;
import mimo.internal.core.common.base.util.ResourceUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class RewardTemplate6View extends BaseRewardGuideTemplateView {
    /**
     * All fields are null until initViews assigns them, so a getter called earlier returns null.
     */
    public FrameLayout imageVideoContainer;
    public TextView dspView;
    public ImageView volumeBtnView;
    public ProgressBar videoProgressView;
    /**
     * This field has the portrait end page type, so the view at mimo_reward_end_page in this
     * layout must be a RewardTemplate6EndPageView or the cast fails.
     */
    public RewardTemplate6EndPageView endPageView;
    public MimoTemplateFiveElementsView fiveElementsView;
    public RewardSkipCountDownView skipCountDownView;
    public ViewFlipper appIconView;
    public TextView summaryView;
    public TextView brandView;
    public TextView downloadView;
    public ViewGroup bottomContentView;
    public HandGuideBtn handGuideView;
    public RelativeLayout animView;
    public ViewGroup shapeLayout;

    public RewardTemplate6View(Context context) {
        super(context);
    }

    public RewardTemplate6View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate6View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both inflate overloads cast the layout root to this class, so mimo_reward_template_6 must
     * declare it as its root.
     */
    public static RewardTemplate6View inflate(Context context) {
        return (RewardTemplate6View) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_6"));
    }

    public static RewardTemplate6View inflate(ViewGroup parent) {
        return (RewardTemplate6View) ViewUtils.inflateWithParent(parent, ResourceUtils.getLayoutId("mimo_reward_template_6"));
    }

    @Override
    public void initViews() {
        // The container is tagged TYPE_OTHER and the dsp label TYPE_ADMARK, so clicks on them
        // report those kinds; the landscape variant resolves both with no type.
        imageVideoContainer = (FrameLayout) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        // The volume button, progress bar, five elements view and skip countdown are plain lookups
        // and take no part in click areas.
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));
        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));
        appIconView = (ViewFlipper) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_icon"),
                ClickAreaType.TYPE_ICON);
        summaryView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_summary"),
                ClickAreaType.TYPE_SUMMARY);
        brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"),
                ClickAreaType.TYPE_BRAND);
        // The download button comes from mimo_btn_content, the same id the landscape variant uses.
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_btn_content"),
                ClickAreaType.TYPE_BUTTON);
        bottomContentView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_banner_layout"),
                ClickAreaType.TYPE_OTHER);
        // The main page view also serves as the hand guide view
        handGuideView = (HandGuideBtn) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_main_page"),
                ClickAreaType.TYPE_OTHER);
        // The end page is tagged TYPE_OTHER like the main page, so clicks that land on it report
        // that kind.
        endPageView = (RewardTemplate6EndPageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_end_page"),
                ClickAreaType.TYPE_OTHER);
        animView = (RelativeLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_anim_page"));

        // The shape layout is looked up just before the clipping step, which calls methods on it
        // directly.
        shapeLayout = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_shape_layout"));
        // Clip the shape layout to rounded corners where outlines are supported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Outline clipping needs API 21, so older devices keep square corners. The 13.1 dp
            // radius is about 39 px at density 3.0.
            shapeLayout.setOutlineProvider(new RoundOutlineProvider(
                    DensityUtils.dpToPx(getContext(), 13.1f)));
            shapeLayout.setClipToOutline(true);
        }

        // An alpha of 0x4D over white draws the five elements text at about 30 percent opacity.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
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
    public HandGuideBtn getHandGuideView() {
        return handGuideView;
    }

    @Override
    public ViewGroup getMainPageView() {
        // This returns the same object as getHandGuideView, so a change made through either
        // getter, such as visibility, affects both.
        return handGuideView;
    }

    @Override
    public RewardEndPageView getEndPageView() {
        return endPageView;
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
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
    }

    @Override
    public RewardSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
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
    public MimoTemplateAppInfoView getAppInfoView() {
        // There is no app info, mark or score view in this layout, so these three slots always
        // return null.
        return null;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return bottomContentView;
    }

    @Override
    public RelativeLayout getAnimView() {
        return animView;
    }
}
