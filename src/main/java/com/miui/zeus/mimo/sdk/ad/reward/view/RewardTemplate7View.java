/*
 * Binds reward template 7 to the mimo_reward_template_7 layout for BaseRewardGuideTemplateView. inflate
 * builds the view from that layout, initViews resolves each child by resource name into a public
 * field, and the getters return those fields. The hand-guide, score, animation and summary getters
 * always return null. The lookups match those of RewardTemplate7HorizontalView, apart from the
 * end-page type and the absence of the mark-view gravity step.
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

public class RewardTemplate7View extends BaseRewardGuideTemplateView {
  /**
   * These fields remain null until initViews runs, so any getter called earlier returns null.
   */
  public FrameLayout imageVideoContainer;
  public TextView dspView;
  public RewardSkipCountDownView skipCountDownView;
  public ImageView volumeBtnView;
  public ProgressBar videoProgressView;
  public MimoTemplateFiveElementsView fiveElementsView;
  public RewardTemplate7EndPageView endPageView;
  public MimoTemplateMarkView markView;
  public ViewFlipper appIconView;
  public TextView brandView;
  public TextView downloadView;
  public MimoTemplateAppInfoView appInfoView;
  public ViewGroup bottomContentView;
  public ViewGroup mainPageView;

  public RewardTemplate7View(Context context) {
    super(context);
  }

  public RewardTemplate7View(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RewardTemplate7View(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The cast fails with a ClassCastException unless the root of the mimo_reward_template_7 layout
   * is this class.
   */
  public static RewardTemplate7View inflate(Context context) {
    return (RewardTemplate7View) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_7"));
  }

  /**
   * Same as above, but inflated against the given ViewGroup.
   */
  public static RewardTemplate7View inflate(ViewGroup viewGroup) {
    return (RewardTemplate7View) ViewUtils.inflateWithParent(viewGroup, ResourceUtils.getLayoutId("mimo_reward_template_7"));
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
   * This template binds no hand-guide view; the score, animation and summary getters likewise
   * always return null.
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
    return fiveElementsView;
  }

  @Override
  public MimoTemplateMarkView getMarkView() {
    return markView;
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

  @Override
  public TextView getSummaryView() {
    return null;
  }

  @Override
  public MimoTemplateAppInfoView getAppInfoView() {
    return appInfoView;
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
    // The container, banner, main page and end page are looked up with TYPE_OTHER, dsp with
    // TYPE_ADMARK, icon with TYPE_ICON, brand with TYPE_BRAND and download with TYPE_BUTTON. The
    // remaining lookups pass no type.
    imageVideoContainer = (FrameLayout) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
    dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);

    volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
    videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));
    markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_mark"));
    appInfoView = (MimoTemplateAppInfoView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_app_info"));
    fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));
    appIconView = (ViewFlipper) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
    brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
    // The download view is the mimo_sweep_light_btn view, not a view with a download id.
    downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);
    skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));
    bottomContentView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
    mainPageView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
    // The layout must hold a RewardTemplate7EndPageView under mimo_reward_end_page for this cast
    // to succeed.
    endPageView = (RewardTemplate7EndPageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);

    // This runs last because it needs the bound five-elements view, and it sets the text to white
    // at alpha 0x4D. The mark view keeps the gravity set by its layout.
    fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
  }
}
