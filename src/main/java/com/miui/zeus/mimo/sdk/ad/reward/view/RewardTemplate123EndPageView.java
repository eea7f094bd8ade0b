/*
 * Binds the end page of reward templates 2 and 3, inflated from mimo_reward_template_123_end_page,
 * to typed fields that the getters of BaseRewardEndPageView return. initViews resolves the children
 * by id name and tags the clickable ones with a ClickAreaType. The recycler, pager indicator and
 * mark getters always return null.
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

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/**
 * Every field below stays null until initViews runs, and each getter returns its field as is. Code
 * that reads a view before initViews gets null.
 */
public class RewardTemplate123EndPageView extends BaseRewardEndPageView {
    public ImageView videoBackgroundView;
    public ViewGroup contentInfoView;
    public ViewFlipper appIconView;
    public TextView dspView;
    public TextView summaryView;
    public TextView brandView;
    public TextView downloadView;
    public ImageView closeBtnView;
    public MimoTemplateScoreView scoreView;

    public RewardTemplate123EndPageView(Context context) {
        super(context);
    }

    public RewardTemplate123EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate123EndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both inflate methods load the same layout and cast the result to this class. A layout whose
     * root is another view type fails here with a ClassCastException.
     */
    public static RewardTemplate123EndPageView inflate(Context context) {
        return (RewardTemplate123EndPageView) ViewUtils.inflate(context, ResourceUtils
                .getLayoutId("mimo_reward_template_123_end_page"));
    }

    /**
     * Same layout and cast as inflate(Context), but the view is inflated through the given parent.
     */
    public static RewardTemplate123EndPageView inflate(ViewGroup parent) {
        return (RewardTemplate123EndPageView) ViewUtils.inflateWithParent(parent, ResourceUtils
                .getLayoutId("mimo_reward_template_123_end_page"));
    }

    @Override
    public void initViews() {
        // Each clickable child is looked up by id name and tagged with the area its clicks are
        // reported as. For example, a tap on the download button counts as TYPE_BUTTON and a tap
        // on the ad mark as TYPE_ADMARK. The whole content info group is tagged TYPE_OTHER.
        videoBackgroundView = (ImageView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        contentInfoView = (ViewGroup) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_content_info"), ClickAreaType.TYPE_OTHER);
        appIconView = (ViewFlipper) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        dspView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        brandView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        downloadView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        // The close button and the score are found with findView rather than findClickableView, so
        // they get no click area tag.
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_close_img"));
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_score"));
        // #80FFFFFF is white with alpha 0x80 out of 0xFF, about half opaque. Only the score text
        // takes this colour; the stars keep the drawables that MimoTemplateScoreView sets.
        scoreView.setTextColor(Color.parseColor("#80FFFFFF"));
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
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public TextView getDspView() {
        return dspView;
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
    public ImageView getCloseBtnView() {
        return closeBtnView;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    /**
     * This template has no recycler, pager indicator or mark. Code that works through
     * BaseRewardEndPageView must handle null from this getter and the next two whenever this end
     * page is in use.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
        return null;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }
}
