/*
 * Builds the end page shown by the template 4 and 5 views, portrait and horizontal, inflated from
 * mimo_reward_template_45_end_page, and returns its children through the getters
 * BaseRewardEndPageView declares. initViews resolves the children by id name, tags the clickable
 * ones with a ClickAreaType, and sets the style of the score view: star style, text color, text
 * size, star sizes and centering. setScreenOrientation first delegates to the base class, then
 * resizes the info block and sets the close button's top margin for portrait or landscape. The
 * recycler, pager indicator, mark and dsp getters always return null.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import java.util.Arrays;
import java.util.List;

public class RewardTemplate45EndPageView extends BaseRewardEndPageView {
    /**
     * These fields are null until initViews runs. infoView has no getter; it is read only by
     * setScreenOrientation, which resizes it.
     */
    public ImageView videoBackgroundView;
    public ViewGroup contentInfoView;
    public ViewGroup infoView;
    public ViewFlipper appIconView;
    public TextView summaryView;
    public TextView brandView;
    public TextView downloadView;
    public ImageView closeBtnView;
    public MimoTemplateScoreView scoreView;

    public RewardTemplate45EndPageView(Context context) {
        super(context);
    }

    public RewardTemplate45EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate45EndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Casts the inflated mimo_reward_template_45_end_page layout. Its root must be this class, or
     * a ClassCastException is thrown.
     */
    public static RewardTemplate45EndPageView inflate(Context context) {
        return (RewardTemplate45EndPageView) ViewUtils.inflate(context, ResourceUtils
                .getLayoutId("mimo_reward_template_45_end_page"));
    }

    /**
     * Uses the same layout, with inflation handed to inflateWithParent for the given parent.
     */
    public static RewardTemplate45EndPageView inflate(ViewGroup parent) {
        return (RewardTemplate45EndPageView) ViewUtils.inflateWithParent(parent, ResourceUtils
                .getLayoutId("mimo_reward_template_45_end_page"));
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
    public ImageView getVideoBackgroundView() {
        return videoBackgroundView;
    }

    @Override
    public void initViews() {
        // The background image is tagged TYPE_PICTURE and the summary TYPE_SUMMARY. The template
        // views do not use these two types for these children.
        videoBackgroundView = (ImageView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        contentInfoView = (ViewGroup) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_content_info"), ClickAreaType.TYPE_OTHER);
        infoView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_info"));
        appIconView = (ViewFlipper) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);

        brandView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        downloadView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_close_img"));

        // scoreView is used straight after lookup with no null check, so the layout must provide
        // mimo_reward_score.
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_score"));
        // The dp size is converted to pixels with this view's context, so the result scales with
        // screen density.
        scoreView.setStarStyle(false, DensityUtils.dpToPx(getContext(), 7.36f));
        // #CCFFFFFF is white with alpha 0xCC, which is 204 of 255, or about 80% opacity.
        scoreView.setTextColor(Color.parseColor("#CCFFFFFF"));
        scoreView.setTextSize(12.36f);
        // All three star dimensions are given in dp and converted to pixels before being passed
        // on.
        scoreView.setStarSize(
                DensityUtils.dpToPx(getContext(), 14.4f),
                DensityUtils.dpToPx(getContext(), 14.1f),
                DensityUtils.dpToPx(getContext(), 5.64f)
        );
        scoreView.setGravity(Gravity.CENTER);
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // The base class handles orientation first, and the adjustments below are applied after
        // it.
        super.setScreenOrientation(orientation);

        if (infoView != null) {
            // The cast assumes infoView sits in a RelativeLayout. Fresh MATCH_PARENT by
            // WRAP_CONTENT params are built only when the view has none.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) infoView.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            Context context = getContext();
            // In portrait, the width is the screen width minus 50.9 dp on each side. For example,
            // at density 3 on a 1080 px screen, that is about 1080 − 2 × 153 = 774 px. Any other
            // orientation value, including undefined, takes the fixed 290.1 dp width, about 870 px
            // at density 3.
            params.width = orientation == Configuration.ORIENTATION_PORTRAIT
                    ? DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(getContext(), 50.9f) * 2
                    : DensityUtils.dpToPx(context, 290.1f);
            // setLayoutParams is called even when the existing params were changed in place, so
            // the new width takes effect.
            infoView.setLayoutParams(params);
        }

        // The list holds only the close button. The loop skips a null entry, so a missing close
        // view is ignored instead of throwing.
        List<View> topMarginViews = Arrays.<View>asList(
                getCloseBtnView()
        );
        for (int i = 0; i < topMarginViews.size(); i++) {
            View view = topMarginViews.get(i);
            if (view == null) {
                continue;
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            // The top margin is 29.8 dp in portrait and 21.8 dp otherwise. At density 3 that is
            // roughly 89 px or 65 px.
            params.topMargin = DensityUtils.dpToPx(getContext(), orientation == Configuration.ORIENTATION_PORTRAIT
                    ? 29.80f
                    : 21.80f);
            view.setLayoutParams(params);
        }
    }

    /**
     * Always null because this end page has no recycler view. The pager indicator, mark and dsp
     * getters below are likewise always null.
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
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public TextView getDspView() {
        return null;
    }
}
