/*
 * Binds the portrait end page of reward template 6 to the view slots that BaseRewardEndPageView asks
 * for. A static inflate builds the page from the mimo_reward_template_6_end_page layout. initViews
 * then looks up each child by resource name and keeps it in a public field, and each getter
 * returns that field unchanged. Children that take part in ad clicks are looked up with a
 * ClickAreaType, so the picture, icon, brand, summary, button and content area each carry their
 * own kind. There is no dsp label or mark view here, so those two slots always return null.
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
import mimo.internal.core.common.base.util.display.DensityUtils;
import mimo.internal.core.common.base.util.ViewUtils;
import mimo.internal.core.common.base.util.ResourceUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class RewardTemplate6EndPageView extends BaseRewardEndPageView {

    /**
     * Every field stays null until initViews assigns it, so a getter called before initViews
     * returns null.
     */
    public ImageView videoBackgroundView;
    public ImageView closeBtnView;
    public TextView summaryView;
    public TextView brandView;
    public TextView downloadView;
    public ViewFlipper appIconView;
    public MimoTemplatePagerIndicatorView pagerIndicatorView;
    public ViewGroup contentInfoView;
    public RecyclerView recyclerView;
    public MimoTemplateScoreView scoreView;

    public RewardTemplate6EndPageView(Context context) {
        super(context);
    }

    public RewardTemplate6EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate6EndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both inflate overloads cast the inflated root, so the layout's root element must be this
     * class or a ClassCastException is thrown.
     */
    public static RewardTemplate6EndPageView inflate(Context context) {
        return (RewardTemplate6EndPageView) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_6_end_page"));
    }

    public static RewardTemplate6EndPageView inflate(ViewGroup parent) {
        return (RewardTemplate6EndPageView) ViewUtils.inflateWithParent(parent, ResourceUtils.getLayoutId("mimo_reward_template_6_end_page"));
    }

    @Override
    public void initViews() {
        // The background image and the pager list further down both use TYPE_PICTURE, so a click
        // on either is reported as a picture click.
        videoBackgroundView = (ImageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container_bg"),
                ClickAreaType.TYPE_PICTURE);
        contentInfoView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_content_info"),
                ClickAreaType.TYPE_OTHER);
        appIconView = (ViewFlipper) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_icon"),
                ClickAreaType.TYPE_ICON);
        brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"),
                ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_summary"),
                ClickAreaType.TYPE_SUMMARY);
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_download_btn"),
                ClickAreaType.TYPE_BUTTON);
        // The close button is found with plain findView and gets no click area type, which keeps
        // it apart from the ad click areas.
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_close_img"));
        // The pager list lives in the view named mimo_view_pager, even though its type here is
        // RecyclerView.
        recyclerView = (RecyclerView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_view_pager"),
                ClickAreaType.TYPE_PICTURE);
        pagerIndicatorView = (MimoTemplatePagerIndicatorView) ViewUtils.findView(this, ResourceUtils.getId("mimo_template_pager_indicator"));
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_score"));
        // An alpha of 0x80 over white draws the score text at about half opacity.
        scoreView.setTextColor(Color.parseColor("#80FFFFFF"));
    }

    @Override
    public int getAppIconRoundingRadius() {
        // The 13.1 dp radius is scaled by screen density, giving about 39 px at density 3.0;
        // DensityUtils decides the exact rounding.
        return DensityUtils.dpToPx(getContext(), 13.1f);
    }

    @Override
    public TextView getDspView() {
        // This layout has no dsp label, so callers always get null here.
        return null;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return videoBackgroundView;
    }

    @Override
    public ImageView getCloseBtnView() {
        return closeBtnView;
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
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
        return pagerIndicatorView;
    }

    @Override
    public ViewGroup getContentInfoView() {
        return contentInfoView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        // No mark view exists in this end page, so null is always returned.
        return null;
    }
}
