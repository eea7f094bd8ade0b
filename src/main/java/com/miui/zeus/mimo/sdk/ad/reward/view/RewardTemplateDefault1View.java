/*
 * Provides the main page of the default-1 reward template, inflated from the
 * mimo_reward_template_default_1 layout. initViews binds the media container, ad mark, volume
 * button, progress bar, five-elements row, icon, download, brand and summary texts, the bottom
 * banner, the main page, the nested end page and the skip countdown. The getters expose these to
 * the BaseRewardTemplateView contract, and the elements this template lacks come back as null.
 * setScreenOrientation adjusts the bottom banner, the five-elements container and the top margins
 * of the volume and skip controls for portrait or landscape.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import mimo.internal.core.common.base.ad.reward.template.BaseRewardGuideTemplateView;
import mimo.internal.core.common.base.ad.reward.template.RewardEndPageView;
import mimo.internal.core.common.base.util.display.DensityUtils;
import mimo.internal.core.common.base.util.ViewUtils;
import mimo.internal.core.common.base.util.ResourceUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import java.util.Arrays;
import java.util.List;

public class RewardTemplateDefault1View extends BaseRewardGuideTemplateView {
    public FrameLayout imageVideoContainer;
    public TextView dspView;
    public ImageView volumeBtnView;
    public ProgressBar videoProgressView;
    public ViewFlipper appIconView;
    public TextView brandView;
    public TextView summaryView;
    public TextView downloadView;
    public RewardSkipCountDownView skipCountDownView;
    public MimoTemplateFiveElementsView fiveElementsView;
    public ViewGroup bottomContentView;
    /**
     * The end page is nested in this layout under mimo_reward_end_page and must be a
     * RewardTemplateDefault1EndPageView, or the cast in initViews fails.
     */
    public RewardTemplateDefault1EndPageView endPageView;
    public ViewGroup mainPageView;

    public RewardTemplateDefault1View(Context context) {
        super(context);
    }

    public RewardTemplateDefault1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateDefault1View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 渲染 view
     *
     * @param context context
     * @return {@link RewardTemplateDefault1View}
     */
    public static RewardTemplateDefault1View inflate(Context context) {
        // The inflated root is cast to this class, so the layout's root element must be a
        // RewardTemplateDefault1View or a ClassCastException is thrown.
        return (RewardTemplateDefault1View) ViewUtils.inflate(context,
                ResourceUtils.getLayoutId("mimo_reward_template_default_1"));
    }

    /**
     * 基于 parent 渲染 view
     *
     * @param parent parent
     * @return {@link RewardTemplateDefault1View}
     */
    public static RewardTemplateDefault1View inflate(ViewGroup parent) {
        return (RewardTemplateDefault1View) ViewUtils.inflateWithParent(parent,
                ResourceUtils.getLayoutId("mimo_reward_template_default_1"));
    }

    @Override
    public void initViews() {
        // Views tied to a tap area are looked up with their ClickAreaType; the volume button,
        // progress bar, five-elements row and skip countdown use plain findView and get none.
        imageVideoContainer = (FrameLayout) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));

        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));
        appIconView = (ViewFlipper) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        bottomContentView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);

        // Both the main page and the end page are registered as TYPE_OTHER click areas, so they
        // count as the same area type as the media container and the bottom banner.
        mainPageView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
        endPageView = (RewardTemplateDefault1EndPageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);
        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    @Override
    public RelativeLayout getAnimView() {
        // This template has no anim view, app info view, hand guide, score view or mark view, so
        // these getters always return null.
        return null;
    }
    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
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

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
    }

    @Override
    public TextView getDspView() {
        return dspView;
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
        // Returns the end page under the wider RewardEndPageView type, so callers see only that
        // interface.
        return endPageView;
    }

    @Override
    public TextView getBrandView() {
        return brandView;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // The base class adjusts first, and the steps below then overwrite the params of the
        // banner, the five-elements container, the volume button and the skip countdown.
        super.setScreenOrientation(orientation);
        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            // The cast requires the banner's parent to be a RelativeLayout; missing params are
            // replaced with MATCH_PARENT by WRAP_CONTENT before the width is set.
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Context context = getContext();
            Drawable drawable;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait width is the screen width minus 14.5 on each side; for a 1080 px screen
                // and a dpToPx(14.5) of 44, that is 992.
                lp.width = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(getContext(), 14.5f) * 2;
                lp.bottomMargin = DensityUtils.dpToPx(getContext(), 50.9f);
                drawable = getResources().getDrawable(
                        ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v3"));
            } else {
                // Every orientation other than portrait gets a fixed 436.4 width, a 16.4 bottom
                // margin and the v1 background.
                lp.width = DensityUtils.dpToPx(context, 436.4f);
                lp.bottomMargin = DensityUtils.dpToPx(getContext(), 16.4f);
                drawable = getResources().getDrawable(
                        ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v1"));
            }
            bottomContentView.setLayoutParams(lp);
            bottomContentView.setBackground(drawable);
        }

        // Assigning the result to a LinearLayout works because MimoTemplateFiveElementsView is a
        // LinearLayout subclass.
        LinearLayout fiveElementsView = getFiveElementsView();
        if (fiveElementsView != null) {
            // The parent container is resized, not the five-elements view itself, so the parent's
            // own params must be RelativeLayout params for the cast to pass.
            ViewGroup parent = (ViewGroup) fiveElementsView.getParent();
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) parent.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Portrait uses a 41.45 height with 14.5 side margins, which match the banner's side
            // inset; landscape uses 29.1 with 21.8 margins.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                lp.height = DensityUtils.dpToPx(getContext(), 41.45f);
                lp.leftMargin = DensityUtils.dpToPx(getContext(), 14.5f);
                lp.rightMargin = DensityUtils.dpToPx(getContext(), 14.5f);
            } else {
                lp.height = DensityUtils.dpToPx(getContext(), 29.1f);
                lp.leftMargin = DensityUtils.dpToPx(getContext(), 21.8f);
                lp.rightMargin = DensityUtils.dpToPx(getContext(), 21.8f);
            }
            // Setting the params back makes the parent request a new layout with the new height
            // and margins.
            parent.setLayoutParams(lp);
        }

        // Either entry may be null if the layout lacks that view; such entries are skipped instead
        // of failing.
        List<View> viewList = Arrays.asList(getVolumeBtnView(), getSkipCountDownView());
        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            if (view == null) continue;
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Context context = getContext();
            // Sets the same top margins as the end page's close button, 29.8 in portrait and 21.8
            // otherwise, and leaves the other params unchanged.
            params.topMargin = orientation == Configuration.ORIENTATION_PORTRAIT
                    ? DensityUtils.dpToPx(context, 29.8f)
                    : DensityUtils.dpToPx(context, 21.8f);
            view.setLayoutParams(params);
        }
    }
}
