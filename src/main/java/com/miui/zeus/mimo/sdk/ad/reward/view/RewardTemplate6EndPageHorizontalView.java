/*
 * Binds the landscape end page of reward-video template 6 to typed fields that
 * BaseRewardEndPageView reads through its getters. It is created with one of the static
 * inflate methods, and initViews resolves the children by resource name. The getters then return
 * those fields. The page holds a background image, a content info group, the icon, brand, summary
 * and download views, a close button, a RecyclerView pager with its indicator, and a score view.
 * getDspView and getMarkView return null, and getAppIconRoundingRadius supplies the icon corner
 * radius in pixels.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import mimo.internal.core.common.base.ad.reward.template.BaseRewardEndPageView;
import mimo.internal.core.common.base.util.ResourceUtils;
import mimo.internal.core.common.base.util.ViewUtils;
import mimo.internal.core.common.base.util.display.DensityUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/**
 * 激励视频模板6横版尾帧 view
 */
public class RewardTemplate6EndPageHorizontalView extends BaseRewardEndPageView {

    /**
     * Background image behind the media. It is tagged TYPE_PICTURE, like the RecyclerView pager.
     */
    public ImageView videoBackgroundView;
    public ViewFlipper appIconView;
    public TextView brandView;
    public TextView summaryView;
    public TextView downloadView;
    public ImageView closeBtnView;
    public ViewGroup contentInfoView;
    /**
     * Pager content is shown through a RecyclerView, with pagerIndicatorView as its position
     * indicator.
     */
    public RecyclerView recyclerView;
    public MimoTemplatePagerIndicatorView pagerIndicatorView;
    public MimoTemplateScoreView scoreView;

    public RewardTemplate6EndPageHorizontalView(Context context) {
        super(context);
    }

    public RewardTemplate6EndPageHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate6EndPageHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout named mimo_reward_template_6_end_page_horizontal and casts the result.
     * The cast throws ClassCastException if that layout's root is not this class.
     */
    public static RewardTemplate6EndPageHorizontalView inflate(Context context) {
        return (RewardTemplate6EndPageHorizontalView) ViewUtils
                .inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_6_end_page_horizontal"));
    }

    /**
     * Inflates the same layout as the Context overload, but passes parent to
     * ViewUtils.inflateWithParent.
     */
    public static RewardTemplate6EndPageHorizontalView inflate(ViewGroup parent) {
        return (RewardTemplate6EndPageHorizontalView) ViewUtils
                .inflateWithParent(parent, ResourceUtils.getLayoutId("mimo_reward_template_6_end_page_horizontal"));
    }

    @Override
    public void initViews() {
        videoBackgroundView = (ImageView) ViewUtils.findClickableView(
                this, ResourceUtils.getId("mimo_reward_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        contentInfoView = (ViewGroup) ViewUtils.findClickableView(
                this, ResourceUtils.getId("mimo_reward_content_info"), ClickAreaType.TYPE_OTHER);
        appIconView = (ViewFlipper) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        // The close button, pager indicator and score view are looked up without a ClickAreaType.
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_close_img"));
        recyclerView = (RecyclerView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_view_pager"), ClickAreaType.TYPE_PICTURE);
        pagerIndicatorView = (MimoTemplatePagerIndicatorView) ViewUtils.findView(this, ResourceUtils.getId("mimo_template_pager_indicator"));
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_score"));
        // Must follow the score lookup because it dereferences scoreView. #80FFFFFF is white with
        // alpha byte 80, more opaque than the 4D alpha used for five-elements text in templates 4
        // and 5.
        scoreView.setTextColor(Color.parseColor("#80FFFFFF"));
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return videoBackgroundView;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public TextView getBrandView() {
        return brandView;
    }

    /**
     * This end page binds no DSP label, so callers always get null.
     */
    @Override
    public TextView getDspView() {
        return null;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public ViewGroup getContentInfoView() {
        return contentInfoView;
    }

    @Override
    public ImageView getCloseBtnView() {
        return closeBtnView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
        return pagerIndicatorView;
    }

    /**
     * No mark view is bound on this end page, so this always returns null.
     */
    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    /**
     * Converts 13.1 dp to pixels with the view's current context on every call, so the result
     * follows that context's density. For example, at a density of 3 it is about 39 px, with
     * rounding left to DensityUtils.
     */
    @Override
    public int getAppIconRoundingRadius() {
        return DensityUtils.dpToPx(getContext(), 13.1f);
    }
}
