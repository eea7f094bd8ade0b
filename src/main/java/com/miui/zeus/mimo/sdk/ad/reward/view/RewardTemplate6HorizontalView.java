/*
 * Binds the landscape layout of reward template 6 to the view slots that BaseRewardTemplateView
 * requires. Those slots are the media container, the playback controls, the app details, a bottom
 * banner, a main page and an embedded end page. A static inflate builds the view from
 * mimo_reward_template_6_horizontal. initViews resolves every child by resource name and stores it
 * in a public field, and the getters hand those fields back. Children that take part in ad clicks
 * are resolved with a ClickAreaType; the volume, progress, skip countdown, dsp and hand guide
 * views are resolved plainly. The app info, mark and score slots always return null in this
 * template.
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

public class RewardTemplate6HorizontalView extends BaseRewardGuideTemplateView {
    /**
     * All fields remain null until initViews runs, and every getter reads them directly with no
     * fallback.
     */
    public FrameLayout imageVideoContainer;
    public TextView dspView;
    public ImageView volumeBtnView;
    public ProgressBar videoProgressView;
    /**
     * This field has the horizontal end page type, so the view at mimo_reward_end_page in this
     * layout must be that class or the cast in initViews fails.
     */
    public RewardTemplate6EndPageHorizontalView endPageView;
    public MimoTemplateFiveElementsView fiveElementsView;
    public RewardSkipCountDownView skipCountDownView;
    public ViewFlipper appIconView;
    public TextView summaryView;
    public TextView brandView;
    public TextView downloadView;
    public ViewGroup bottomContentView;
    public ViewGroup mainPageView;
    public RelativeLayout animView;
    public HandGuideBtn handGuideView;
    public ViewGroup shapeLayout;

    public RewardTemplate6HorizontalView(Context context) {
        super(context);
    }

    public RewardTemplate6HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate6HorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The inflated root is cast to this class, so the layout has to declare it as its root
     * element.
     */
    public static RewardTemplate6HorizontalView inflate(Context context) {
        return (RewardTemplate6HorizontalView) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_6_horizontal"));
    }

    public static RewardTemplate6HorizontalView inflate(ViewGroup parent) {
        return (RewardTemplate6HorizontalView) ViewUtils.inflateWithParent(parent, ResourceUtils.getLayoutId("mimo_reward_template_6_horizontal"));
    }

    @Override
    public void initViews() {
        // The media container, the hand guide, the dsp label and the playback controls are found
        // with plain findView, so none of them gets a click area type in this layout.
        imageVideoContainer = (FrameLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container"));
        // The hand guide is looked up by its own id, mimo_interstitial_hand_guide, and is a
        // different view from the main page found below.
        handGuideView = (HandGuideBtn) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_hand_guide"));
        dspView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_dsp"));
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
        // The download button is looked up by mimo_btn_content, not by the download id that the
        // end pages use.
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_btn_content"),
                ClickAreaType.TYPE_BUTTON);
        bottomContentView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_banner_layout"),
                ClickAreaType.TYPE_OTHER);
        // shapeLayout must be assigned before the clipping step below, which calls methods on it
        // directly.
        shapeLayout = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_shape_layout"));
        // The main page and the end page are both tagged TYPE_OTHER, and getMainPageView and
        // getEndPageView return them.
        mainPageView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_main_page"),
                ClickAreaType.TYPE_OTHER);
        endPageView = (RewardTemplate6EndPageHorizontalView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_end_page"),
                ClickAreaType.TYPE_OTHER);
        animView = (RelativeLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_anim_page"));

        // Clip the shape layout to rounded corners where outlines are supported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setOutlineProvider and setClipToOutline exist only from API 21, so older devices
            // keep square corners. The 13.1 dp radius is about 39 px at density 3.0.
            shapeLayout.setOutlineProvider(new RoundOutlineProvider(
                    DensityUtils.dpToPx(getContext(), 13.1f)));
            shapeLayout.setClipToOutline(true);
        }

        // An alpha of 0x4D over white draws the five elements text at about 30 percent opacity.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
    }

    @Override
    public RewardEndPageView getEndPageView() {
        return endPageView;
    }

    @Override
    public ViewGroup getMainPageView() {
        return mainPageView;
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
    public ImageView getVolumeBtnView() {
        return volumeBtnView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    @Override
    public RewardSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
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
        // This landscape layout has no app info, mark or score view, so these three slots always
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
