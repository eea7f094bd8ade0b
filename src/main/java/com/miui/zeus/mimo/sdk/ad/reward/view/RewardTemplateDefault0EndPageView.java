/*
 * Provides the end page of the default-0 reward template to BaseRewardEndPageView. inflate loads
 * mimo_reward_template_end_page_default_0, initViews binds the content block, close button,
 * background image and text views into fields, and the getters return them. The app icon, mark,
 * pager indicator, recycler and score getters always return null. setScreenOrientation resizes and
 * re-skins the content block and sets the close button's top margin. Before initViews both of
 * those views are null, so only the base call has any effect.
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
import mimo.internal.core.common.base.util.ResourceUtils;
import mimo.internal.core.common.base.util.ViewUtils;
import mimo.internal.core.common.base.util.display.DensityUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import java.util.Arrays;
import java.util.List;

public class RewardTemplateDefault0EndPageView extends BaseRewardEndPageView {
    public TextView dspView;
    public TextView brandView;
    public TextView summaryView;
    public TextView downloadView;
    public ViewGroup contentInfoView;
    public ImageView videoBackgroundView;
    public ImageView closeBtnView;

    public RewardTemplateDefault0EndPageView(Context context) {
        super(context);
    }

    public RewardTemplateDefault0EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateDefault0EndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Root of the layout must be this class, or the cast throws; the other overload does the same
     * against a ViewGroup.
     */
    public static RewardTemplateDefault0EndPageView inflate(Context context) {
        return (RewardTemplateDefault0EndPageView) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_end_page_default_0"));
    }

    public static RewardTemplateDefault0EndPageView inflate(ViewGroup viewGroup) {
        return (RewardTemplateDefault0EndPageView) ViewUtils.inflateWithParent(viewGroup, ResourceUtils.getLayoutId("mimo_reward_template_end_page_default_0"));
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return videoBackgroundView;
    }

    /**
     * This page has no app icon, so this getter returns null, as do the mark, pager indicator,
     * recycler and score getters.
     */
    @Override
    public ViewFlipper getAppIconView() {
        return null;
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
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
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
        return summaryView;
    }

    @Override
    public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public void initViews() {
        // The background image is looked up with TYPE_PICTURE, the text views with ad mark,
        // button, brand or summary types, and the close button with no type.
        contentInfoView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_content_info"), ClickAreaType.TYPE_OTHER);
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_close_img"));
        videoBackgroundView = (ImageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
    }

    /**
     * Only ORIENTATION_PORTRAIT is tested, so landscape, undefined or any other value takes the
     * wide branch.
     */
    @Override
    public void setScreenOrientation(int orientation) {
        // Base handling runs first, and this page's sizes, backgrounds and margins are applied
        // after it.
        super.setScreenOrientation(orientation);

        if (contentInfoView != null) {
            // The cast requires the parent to be a RelativeLayout. Missing params are replaced by
            // MATCH_PARENT by WRAP_CONTENT, and the width is overwritten just below, so only the
            // wrap-content height carries over.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentInfoView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            Drawable drawable;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait width is the screen width minus 14.5 dp on each side. For example, if
                // dpToPx gives 29 px for 14.5 dp, a 1080 px screen yields 1080 − 58 = 1022 px, with
                // a 50.9 dp bottom gap and the v3 banner background.
                layoutParams.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(getContext(), 14.5f) * 2;
                layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 50.9f);
                drawable = getResources().getDrawable(ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v3"));
            } else {
                // The non-portrait width is a fixed 436.4 dp whatever the screen size, with a 16.4
                // dp bottom gap and the v1 background.
                layoutParams.width = DensityUtils.dpToPx(getContext(), 436.4f);
                layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 16.4f);
                drawable = getResources().getDrawable(ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v1"));
            }

            // Setting the params back makes the view lay out again with the changed width and
            // margin, including when the existing params object was modified in place.
            contentInfoView.setLayoutParams(layoutParams);
            contentInfoView.setBackground(drawable);
        }

        // The close button is the only view in this list, and a null entry, as before initViews,
        // is skipped by the loop.
        List<View> margViews = Arrays.asList(getCloseBtnView());

        for (int i = 0; i < margViews.size(); i++)
        {
            View v = margViews.get(i);

            if (v != null)
            {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }

                // The top margin is 29.8 dp in portrait and 21.8 dp otherwise; fallback params
                // keep their MATCH_PARENT width because only topMargin is changed.
                layoutParams.topMargin = DensityUtils.dpToPx(getContext(), orientation == Configuration.ORIENTATION_PORTRAIT ? 29.8f : 21.8f);

                v.setLayoutParams(layoutParams);
            }
        }
    }
}
