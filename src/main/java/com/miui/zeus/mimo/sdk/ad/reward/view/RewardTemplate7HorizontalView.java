/*
 * Binds reward template 7 to the mimo_reward_template_7_horizontal layout and exposes its child
 * views to BaseRewardGuideTemplateView. The static inflate methods build the view, initViews looks up
 * each child by resource name and stores it in a public field, and the overridden getters return
 * those fields. The getters give null until initViews has assigned the fields. initViews also
 * restyles the five-elements text and centres the mark view once the lookups are done.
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
import mimo.internal.core.common.base.ad.reward.template.BaseRewardGuideTemplateView;
import mimo.internal.core.common.base.util.ResourceUtils;
import mimo.internal.core.common.base.util.ViewUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class RewardTemplate7HorizontalView extends BaseRewardGuideTemplateView {
  /**
   * Every field starts as null and is assigned only in initViews; each getter below returns its
   * field unchanged.
   */
  public FrameLayout imageVideoContainer;
  public TextView dspView;
  public ImageView volumeBtnView;
  public ProgressBar videoProgressView;
  public MimoTemplateFiveElementsView fiveElementsView;
  public RewardSkipCountDownView skipCountDownView;
  public RewardTemplate7EndPageHorizontalView endPageView;
  public MimoTemplateMarkView markView;
  public ViewFlipper appIconView;
  public TextView brandView;
  public TextView downloadView;
  public MimoTemplateAppInfoView appInfoView;
  public ViewGroup bottomContentView;
  public ViewGroup mainPageView;

  public RewardTemplate7HorizontalView(Context context) {
    super(context);
  }

  public RewardTemplate7HorizontalView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RewardTemplate7HorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The cast succeeds only if the root of the inflated layout is this class, otherwise it throws a
   * ClassCastException; the layout id is resolved by name through ResourceUtils.
   */
  public static RewardTemplate7HorizontalView inflate(Context context) {
    return (RewardTemplate7HorizontalView) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_7_horizontal"));
  }

  /**
   * Same layout and cast as above, but inflated against the given ViewGroup instead of a bare
   * Context.
   */
  public static RewardTemplate7HorizontalView inflate(ViewGroup viewGroup) {
    return (RewardTemplate7HorizontalView) ViewUtils.inflateWithParent(viewGroup, ResourceUtils.getLayoutId("mimo_reward_template_7_horizontal"));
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
   * This getter, and the animation, summary and score getters, always return null because this
   * template binds no such views.
   */
  @Override
  public HandGuideBtn getHandGuideView() {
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
  public MimoTemplateScoreView getScoreView() {
    return null;
  }

  @Override
  public void initViews() {
    // Lookups that are given a ClickAreaType pass one of other, ad mark, icon, brand or button.
    // The volume, progress, mark, app info, five-elements and skip-countdown lookups use
    // findView and pass no type.
    imageVideoContainer = (FrameLayout) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
    dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);

    volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
    videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));
    markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_mark"));
    appInfoView = (MimoTemplateAppInfoView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_app_info"));
    fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));
    appIconView = (ViewFlipper) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
    brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
    // The download field is bound to mimo_sweep_light_btn, and getDownloadView returns this view.
    downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);
    skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));
    bottomContentView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
    mainPageView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
    // The cast requires a RewardTemplate7EndPageHorizontalView under mimo_reward_end_page;
    // getEndPageView returns it as RewardEndPageView.
    endPageView = (RewardTemplate7EndPageHorizontalView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);

      // This must come after the lookups because it dereferences fiveElementsView; parseColor
      // reads the string as ARGB, which gives white text with an alpha of 0x4D.
      fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
      // Centring the mark view is the one styling step that RewardTemplate7View does not repeat.
      markView.setGravity(Gravity.CENTER);
  }
}
