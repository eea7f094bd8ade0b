/*
 * Binds the landscape end page of reward template 7 to the view slots that BaseRewardEndPageView
 * requires. A static inflate builds the page from mimo_reward_template_7_end_page_horizontal.
 * initViews resolves each child by resource name into a public field, and each getter returns that
 * field as it is. Views that take part in ad clicks are resolved with a ClickAreaType, while the
 * score, mark and close views are plain lookups. The dsp, pager indicator and recycler view slots
 * always return null, so this end page has no image pager. The mark view is centered once the
 * lookups finish.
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

public class RewardTemplate7EndPageHorizontalView extends BaseRewardEndPageView {
    /**
     * Every field is null until initViews assigns it, so the getters return null before that call.
     */
    public ImageView videoBackgroundView;
    public ImageView closeBtnView;
    public TextView summaryView;
    public TextView brandView;
    public TextView downloadView;
    public ViewFlipper appIconView;
    public ViewGroup contentInfoView;
    public MimoTemplateScoreView scoreView;
    public MimoTemplateMarkView markView;

    public RewardTemplate7EndPageHorizontalView(Context context) {
        super(context);
    }

    public RewardTemplate7EndPageHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate7EndPageHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both overloads cast the inflated root, so the layout root must be this class or a
     * ClassCastException is thrown.
     */
    public static RewardTemplate7EndPageHorizontalView inflate(Context context) {
        return (RewardTemplate7EndPageHorizontalView) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_7_end_page_horizontal"));
    }

    public static RewardTemplate7EndPageHorizontalView inflate(ViewGroup parent) {
        return (RewardTemplate7EndPageHorizontalView) ViewUtils.inflateWithParent(parent, ResourceUtils.getLayoutId("mimo_reward_template_7_end_page_horizontal"));
    }

    @Override
    public void initViews() {
        contentInfoView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_content_info"),
                ClickAreaType.TYPE_OTHER);
        // The background image is the only view tagged TYPE_PICTURE on this page, because no pager
        // list exists here.
        videoBackgroundView = (ImageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container_bg"),
                ClickAreaType.TYPE_PICTURE);
        appIconView = (ViewFlipper) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_icon"),
                ClickAreaType.TYPE_ICON);
        brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"),
                ClickAreaType.TYPE_BRAND);
        // The score and mark views are looked up without a click area type, so taps on them are
        // not reported as a click kind.
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_score"));
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_mark"));
        summaryView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_summary"),
                ClickAreaType.TYPE_SUMMARY);
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_download_btn"),
                ClickAreaType.TYPE_BUTTON);
        // The close button is resolved plainly as well, which keeps it apart from the ad click
        // areas.
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_close_img"));
        // This call runs after markView is assigned above and passes Gravity.CENTER to the mark
        // view.
        markView.setGravity(Gravity.CENTER);
    }

    @Override
    public TextView getDspView() {
        // The landscape page has no dsp label, so null is always returned.
        return null;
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
    public MimoTemplateMarkView getMarkView() {
        return markView;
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
        // There is no pager indicator or recycler view here, so both slots always return null.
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
}
