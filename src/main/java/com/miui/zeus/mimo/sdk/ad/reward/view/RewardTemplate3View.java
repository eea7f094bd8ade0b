/*
 * Binds the children of the mimo_reward_template_3 reward layout to typed fields and returns them
 * through the getters BaseRewardTemplateView declares. It follows the same flow as template 2: a
 * static inflate builds the view, initViews resolves each child by resource id name, and the
 * getters return those references. Compared with template 2, this layout adds a mark view and an
 * app info view. It drops the score and summary views, and those two getters always return null.
 * Clickable children are registered with a ClickAreaType through findClickableView.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import mimo.internal.core.common.base.ad.reward.template.BaseRewardTemplateView;
import mimo.internal.core.common.base.ad.reward.template.RewardAuxiliaryView;
import mimo.internal.core.common.base.ad.reward.template.RewardEndPageView;
import mimo.internal.core.common.base.util.ResourceUtils;
import mimo.internal.core.common.base.util.ViewUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class RewardTemplate3View extends BaseRewardTemplateView {
    /**
     * The fields are null until initViews assigns them. Each getter returns its field directly,
     * with no lookup or fallback.
     */
    public FrameLayout imageVideoContainer;
    public TextView dspView;
    public ImageView volumeBtnView;
    public ProgressBar videoProgressView;
    public MimoTemplateMarkView markView;
    public MimoTemplateAppInfoView appInfoView;
    public MimoTemplateFiveElementsView fiveElementsView;
    public ViewFlipper appIconView;
    public TextView brandView;
    public TextView downloadView;
    public RewardSkipCountDownView skipCountDownView;
    public ViewGroup bottomContentView;
    public ViewGroup mainPageView;
    public RewardTemplate123EndPageView endPageView;
    public RewardAuxiliaryView auxiliaryView;
    public RelativeLayout animView;

    public RewardTemplate3View(Context context) {
        super(context);
    }

    public RewardTemplate3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Casts the result of inflating mimo_reward_template_3. A root of any other class makes the
     * cast throw ClassCastException.
     */
    public static RewardTemplate3View inflate(Context context) {
        return (RewardTemplate3View) ViewUtils.inflate(context, ResourceUtils
                .getLayoutId("mimo_reward_template_3"));
    }

    /**
     * Uses the same layout and cast, but passes the parent to inflateWithParent instead of a bare
     * Context.
     */
    public static RewardTemplate3View inflate(ViewGroup parent) {
        return (RewardTemplate3View) ViewUtils.inflateWithParent(parent, ResourceUtils
                .getLayoutId("mimo_reward_template_3"));
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public ImageView getVolumeBtnView() {
        return volumeBtnView;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    /**
     * Always null because initViews resolves no score view here. Shared code must not assume this
     * getter returns a view.
     */
    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return appInfoView;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return markView;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    /**
     * Always null because this template looks up no summary view.
     */
    @Override
    public TextView getSummaryView() {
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
    public RewardSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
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
    public RelativeLayout getAnimView() {
        return animView;
    }

    /**
     * The lookups follow the order of template 2, with the mark and app info lookups in place of
     * the score and summary ones. Container, dsp, icon, brand, download button, banner, main page
     * and end page are fetched with findClickableView and a ClickAreaType. The rest use findView.
     */
    @Override
    public void initViews() {
        imageVideoContainer = (FrameLayout) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);

        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));

        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));

        // markView and appInfoView come from plain findView with no ClickAreaType. The getters
        // return them as found.
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_mark"));

        appInfoView = (MimoTemplateAppInfoView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_app_info"));

        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));

        appIconView = (ViewFlipper) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);

        brandView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        // The download button is tagged TYPE_BUTTON, which gives it its own type apart from the
        // TYPE_OTHER containers around it.
        downloadView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);

        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));

        bottomContentView = (ViewGroup) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);

        // As in template 2, the main page here is tagged TYPE_OTHER.
        mainPageView = (ViewGroup) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);

        // The end page must be a RewardTemplate123EndPageView for this cast to succeed. It is the
        // same end-page class template 2 uses.
        endPageView = (RewardTemplate123EndPageView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);

        animView = (RelativeLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_anim_page"));

        // fiveElementsView is dereferenced unchecked, so mimo_reward_five_elements must exist in
        // the layout. #4DFFFFFF is white at alpha 0x4D, about 30% opacity, the same tint template
        // 2 applies.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
    }
}
