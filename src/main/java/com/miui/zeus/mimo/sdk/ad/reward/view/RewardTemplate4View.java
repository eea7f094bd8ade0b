/*
 * Binds the inflated reward-video template 4 layout to typed fields and hands them to
 * BaseRewardGuideTemplateView through overridden getters. A caller creates the view with one of the
 * static inflate methods. initViews then resolves every child by its resource name and stores it,
 * and each getter returns the stored field. Every field is null until initViews has run. Elements
 * this layout does not bind are reported as null: the hand guide, mark, app info and anim views.
 * Callers of the base getters must accept that null.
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
 * 激励视频模板4 view
 */
public class RewardTemplate4View extends BaseRewardGuideTemplateView {

    /**
     * Holds the picture or video content. It is resolved with ClickAreaType.TYPE_OTHER, as are the
     * bottom banner, main page and end page groups.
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
    /**
     * Resolved without a ClickAreaType, like the volume button, progress bar, score and
     * five-elements views, so it is looked up by id alone.
     */
    public RewardSkipCountDownView skipCountDownView;
    public ViewGroup bottomContentView;
    public ViewGroup mainPageView;
    /**
     * Declared as RewardTemplate45EndPageView, but getEndPageView returns it under the wider
     * RewardEndPageView type.
     */
    public RewardTemplate45EndPageView endPageView;

    public RewardTemplate4View(Context context) {
        super(context);
    }

    public RewardTemplate4View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate4View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout named mimo_reward_template_4 and casts the result to this class. The
     * cast throws ClassCastException if that layout's root is not a RewardTemplate4View.
     */
    public static RewardTemplate4View inflate(Context context) {
        return (RewardTemplate4View) ViewUtils
                .inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_4"));
    }

    /**
     * Inflates the same layout as the Context overload, but passes parent to
     * ViewUtils.inflateWithParent. It applies the same cast rule.
     */
    public static RewardTemplate4View inflate(ViewGroup parent) {
        return (RewardTemplate4View) ViewUtils
                .inflateWithParent(parent, ResourceUtils.getLayoutId("mimo_reward_template_4"));
    }

    /**
     * Fills every field from the inflated hierarchy. It casts each found view to the field's type,
     * so a layout whose id points at another widget type fails here with ClassCastException.
     */
    @Override
    public void initViews() {
        imageVideoContainer = (FrameLayout) ViewUtils.findClickableView(
                this, ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));

        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_score"));
        // The summary text is tagged TYPE_SUMMARY. Of templates 4, 5 and 5 horizontal, only
        // template 4 binds it; the other two return null from getSummaryView.
        summaryView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));

        appIconView = (ViewFlipper) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        // The download button is found under the id mimo_sweep_light_btn and tagged TYPE_BUTTON.
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);
        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));
        bottomContentView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
        mainPageView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
        endPageView = (RewardTemplate45EndPageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);

        // This call must come after the lookup above because it dereferences fiveElementsView. If
        // the layout lacks that id, the field stays null and this line throws. In #AARRGGBB form
        // the string is white with alpha byte 4D, a translucent white.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    /**
     * Template 4 has no hand guide button, so callers always get null here.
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
     * Template 4 binds no mark view, so this always returns null; templates 5 and 5 horizontal do
     * bind one.
     */
    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    /**
     * No app info view exists in this layout, so this always returns null.
     */
    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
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
     * No anim view is bound in this template, so this always returns null.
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
     * Template 4 binds a score view, unlike templates 5 and 5 horizontal, which return null here.
     */
    @Override
    public MimoTemplateScoreView getScoreView() {
        return this.scoreView;
    }
}
