/*
 * Provides the end page of the default-1 reward template, inflated from the
 * mimo_reward_template_end_page_default_1 layout. initViews binds the close button, background
 * image, icon flipper, ad mark, brand, summary, download button and content info block into public
 * fields, and the overridden getters hand those fields to the BaseRewardEndPageView contract.
 * Several getters return null for elements this template does not supply. setScreenOrientation
 * resizes and re-skins the content info block and shifts the close button down, using portrait or
 * landscape values.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import mimo.internal.core.common.base.ad.reward.template.BaseRewardEndPageView;
import mimo.internal.core.common.base.util.display.DensityUtils;
import mimo.internal.core.common.base.util.ViewUtils;
import mimo.internal.core.common.base.util.ResourceUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import java.util.Arrays;
import java.util.List;

public class RewardTemplateDefault1EndPageView extends BaseRewardEndPageView {
    /**
     * Every field stays null until initViews assigns it from the view found under its resource id.
     */
    public ImageView closeBtnView;
    public ImageView videoBackgroundView;
    public TextView dspView;
    public TextView brandView;
    public TextView summaryView;
    public TextView downloadView;
    public ViewFlipper appIconView;
    public ViewGroup contentInfoView;

    public RewardTemplateDefault1EndPageView(Context context) {
        super(context);
    }

    public RewardTemplateDefault1EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateDefault1EndPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 渲染 view
     *
     * @param context context
     * @return {@link RewardTemplateDefault1EndPageView}
     */
    public static RewardTemplateDefault1EndPageView inflate(Context context) {
        // The view returned by ViewUtils.inflate is cast to this class, so the layout's root must
        // be a RewardTemplateDefault1EndPageView or a ClassCastException is thrown.
        return (RewardTemplateDefault1EndPageView) ViewUtils.inflate(context,
                ResourceUtils.getLayoutId("mimo_reward_template_end_page_default_1"));
    }

    /**
     * 基于 parent 渲染 view
     *
     * @param parent parent
     * @return {@link RewardTemplateDefault1EndPageView}
     */
    public static RewardTemplateDefault1EndPageView inflate(ViewGroup parent) {
        // Uses the same layout and the same cast rule as the Context overload, but inflates
        // against the given parent.
        return (RewardTemplateDefault1EndPageView) ViewUtils.inflateWithParent(parent,
                ResourceUtils.getLayoutId("mimo_reward_template_end_page_default_1"));
    }

    @Override
    public void initViews() {
        // Every view except the close button is looked up together with the ClickAreaType of the
        // area it covers: TYPE_OTHER for the content block, TYPE_PICTURE for the background,
        // TYPE_ICON for the icon, and so on.
        contentInfoView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_content_info"), ClickAreaType.TYPE_OTHER);
        // The close button is found with plain findView and gets no click area type.
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_close_img"));
        videoBackgroundView = (ImageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        appIconView = (ViewFlipper) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
    }

    @Override
    public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
        // This template has no pager indicator, score view, mark view or recycler view, so these
        // four getters always return null and callers must accept that.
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
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return videoBackgroundView;
    }

    @Override
    public ViewGroup getContentInfoView() {
        return contentInfoView;
    }

    @Override
    public int getAppIconRoundingRadius() {
        // The icon's rounding radius is the dpToPx result for 13.1, recomputed from the current
        // context on every call.
        return DensityUtils.dpToPx(getContext(), 13.1f);
    }

    @Override
    public ImageView getCloseBtnView() {
        return closeBtnView;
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
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // The base class runs first; the steps below then overwrite the layout params of the
        // content block and the close button.
        super.setScreenOrientation(orientation);
        ViewGroup contentInfoView = this.contentInfoView;
        if (contentInfoView != null) {
            // The cast requires the block's parent to be a RelativeLayout; when no params are set
            // yet, new MATCH_PARENT by WRAP_CONTENT params are used, and their width is replaced
            // below anyway.
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) contentInfoView.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Context context = getContext();
            Drawable drawable;
            // Any value other than ORIENTATION_PORTRAIT, including an undefined orientation, takes
            // the landscape branch.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Leaves a 14.5 margin on each side of the screen: with a 1080 px screen and a
                // dpToPx(14.5) of 44, the width is 1080 - 88 = 992.
                lp.width = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(getContext(), 14.5f) * 2;
                lp.bottomMargin = DensityUtils.dpToPx(getContext(), 50.9f);
                drawable = getResources().getDrawable(
                        ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v3"));
            } else {
                // Landscape uses a fixed 436.4 width that does not depend on screen size, a
                // smaller bottom margin and the v1 background.
                lp.width = DensityUtils.dpToPx(context, 436.4f);
                lp.bottomMargin = DensityUtils.dpToPx(getContext(), 16.4f);
                drawable = getResources().getDrawable(
                        ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v1"));
            }
            // Setting the params back makes the view request a new layout, even when the same
            // params object was changed in place.
            contentInfoView.setLayoutParams(lp);
            contentInfoView.setBackground(drawable);
        }

        // Only the close button is moved here; a null entry is skipped, so a layout without a
        // close button does not fail.
        List<View> viewList = Arrays.asList(getCloseBtnView());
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
            // Top margin is 29.8 in portrait and 21.8 otherwise; only topMargin changes, and the
            // other params keep their values.
            params.topMargin = DensityUtils.dpToPx(getContext(),
                    orientation == Configuration.ORIENTATION_PORTRAIT ? 29.8f : 21.8f);
            view.setLayoutParams(params);
        }
    }
}
