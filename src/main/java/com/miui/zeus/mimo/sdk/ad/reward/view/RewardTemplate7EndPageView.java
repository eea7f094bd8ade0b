/*
 * Binds the portrait end page of reward template 7 to the view slots that BaseRewardEndPageView
 * requires. A static inflate builds the page from mimo_reward_template_7_end_page, and initViews
 * resolves each child by resource name into a public field that a getter returns. This page
 * differs from the landscape version by adding a dsp label, which is resolved with TYPE_ADMARK.
 * The picture, icon, brand, summary, button and content area carry their own click area types. The
 * pager indicator and recycler view slots always return null. The mark view is centered as the
 * last step of initViews.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import mimo.internal.core.common.base.ad.reward.template.BaseRewardEndPageView;
import mimo.internal.core.common.base.util.ViewUtils;
import mimo.internal.core.common.base.util.ResourceUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class RewardTemplate7EndPageView extends BaseRewardEndPageView {
    /**
     * All fields stay null until initViews runs, and the getters read them with no fallback.
     */
    public ImageView videoBackgroundView;
    public ImageView closeBtnView;
    public TextView summaryView;
    public TextView brandView;
    public TextView downloadView;
    public ViewFlipper appIconView;
    public TextView dspView;
    public ViewGroup contentInfoView;
    public MimoTemplateScoreView scoreView;
    public MimoTemplateMarkView markView;

    public RewardTemplate7EndPageView(Context context) {
        super(context);
    }

    public RewardTemplate7EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate7EndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The inflated root is cast to this class, so the layout must declare it as its root element.
     */
    public static RewardTemplate7EndPageView inflate(Context context) {
        return (RewardTemplate7EndPageView) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_7_end_page"));
    }

    public static RewardTemplate7EndPageView inflate(ViewGroup parent) {
        return (RewardTemplate7EndPageView) ViewUtils.inflateWithParent(parent, ResourceUtils.getLayoutId("mimo_reward_template_7_end_page"));
    }

    @Override
    public void initViews() {
        contentInfoView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_content_info"),
                ClickAreaType.TYPE_OTHER);
        // The background image is the only TYPE_PICTURE area, because this page has no pager list.
        videoBackgroundView = (ImageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container_bg"),
                ClickAreaType.TYPE_PICTURE);
        appIconView = (ViewFlipper) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_icon"),
                ClickAreaType.TYPE_ICON);
        // The dsp label is tagged TYPE_ADMARK, so a click on it is reported as an ad mark click
        // and not as a content click.
        dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"),
                ClickAreaType.TYPE_ADMARK);
        brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"),
                ClickAreaType.TYPE_BRAND);
        // The score view is a plain lookup and takes no part in click areas.
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_score"));
        summaryView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_summary"),
                ClickAreaType.TYPE_SUMMARY);
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_download_btn"),
                ClickAreaType.TYPE_BUTTON);
        // The close button and the mark view are also found without a click area type.
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_close_img"));
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_mark"));
        // The mark view must be resolved on the line above before this call, which passes
        // Gravity.CENTER to it.
        markView.setGravity(Gravity.CENTER);
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public ViewGroup getContentInfoView() {
        return contentInfoView;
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
    public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
        // No pager indicator or recycler view exists in this layout, so both slots always return
        // null.
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return markView;
    }

}
