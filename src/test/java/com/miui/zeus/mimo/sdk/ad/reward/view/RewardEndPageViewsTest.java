/*
 * Inflates each reward end page through its static inflate factory, from either a context or a
 * parent FrameLayout. It then checks with Bound.assertBound that every child getter returns the
 * view under the expected id with the expected click-area tag. End pages hold no nested end page,
 * so null is passed for it. Some tests then call setScreenOrientation and check the layout params,
 * margins and background colour it sets. Pixel values assume the configured 360dp-wide xxhdpi
 * screen: 360 × 3 = 1080 px.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.ADMARK;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.BRAND;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.BUTTON;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.ICON;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.OTHER;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.PICTURE;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.SUMMARY;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.assertBound;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.color;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mimo.internal.core.common.base.util.ResourceUtils;

/** Each end page inflates as a caller makes it and binds its children. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RewardEndPageViewsTest {
    /**
     * Application context, set again before each test by setUp.
     */
    private Context context;

    /**
     * ResourceUtils has to be initialised before any inflate call and before assertBound, which
     * resolves id names through ResourceUtils.getId.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ResourceUtils.init(context);
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so it only fits views whose parent is a
     * RelativeLayout.
     */
    private static int topMargin(android.view.View view) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin;
    }

    @Test
    public void endPage45LaysOutForPortrait() {
        RewardTemplate45EndPageView v = RewardTemplate45EndPageView.inflate(context);
        // The 45 end page binds infoView under its own id with no click-area tag, separately from
        // the content info, which is tagged OTHER.
        assertBound(v, null,
                v.getVideoBackgroundView(), "mimo_reward_picture_or_video_container_bg", PICTURE,
                v.getContentInfoView(), "mimo_reward_content_info", OTHER,
                v.infoView, "mimo_reward_info", null,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY,
                v.getDownloadView(), "mimo_reward_download_btn", BUTTON,
                v.getCloseBtnView(), "mimo_reward_close_img", null,
                v.getScoreView(), "mimo_reward_score", null);
        assertEquals(Gravity.CENTER, v.getScoreView().getGravity());
        // This end page has no pager, so getRecyclerView returns null; the template 6 end pages
        // bind one under mimo_view_pager.
        assertNull(v.getRecyclerView());

        v.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        // The portrait width is the 1080 px screen minus 153 px on each side, 774 px; template 4's
        // landscape test reads 870 px from the same field.
        assertEquals(1080 - 2 * 153, v.infoView.getLayoutParams().width);
        // The close button sits 89 px from the top in portrait; the landscape checks in these
        // tests expect 65.
        assertEquals(89, topMargin(v.getCloseBtnView()));
    }

    @Test
    public void endPage6() {
        RewardTemplate6EndPageView v = RewardTemplate6EndPageView.inflate(context);
        // Template 6's end page adds a pager and its indicator, and the pager is tagged PICTURE
        // like the video background.
        assertBound(v, null,
                v.getVideoBackgroundView(), "mimo_reward_picture_or_video_container_bg", PICTURE,
                v.getContentInfoView(), "mimo_reward_content_info", OTHER,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY,
                v.getDownloadView(), "mimo_reward_download_btn", BUTTON,
                v.getCloseBtnView(), "mimo_reward_close_img", null,
                v.getRecyclerView(), "mimo_view_pager", PICTURE,
                v.getPagerIndicatorView(), "mimo_template_pager_indicator", null,
                v.getScoreView(), "mimo_reward_score", null);
        // The app icon rounding radius is checked in px and equals the 39 read on the horizontal 6
        // and default 1 end pages.
        assertEquals(39, v.getAppIconRoundingRadius());
        // This end page has no dsp view, while the template 7 and default end pages bind one
        // tagged ADMARK.
        assertNull(v.getDspView());
    }

    @Test
    public void endPage6Horizontal() {
        // The horizontal variants are built from a parent FrameLayout instead of a bare context.
        RewardTemplate6EndPageHorizontalView v = RewardTemplate6EndPageHorizontalView.inflate(new FrameLayout(context));
        assertBound(v, null,
                v.getVideoBackgroundView(), "mimo_reward_picture_or_video_container_bg", PICTURE,
                v.getContentInfoView(), "mimo_reward_content_info", OTHER,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY,
                v.getDownloadView(), "mimo_reward_download_btn", BUTTON,
                v.getCloseBtnView(), "mimo_reward_close_img", null,
                v.getRecyclerView(), "mimo_view_pager", PICTURE,
                v.getPagerIndicatorView(), "mimo_template_pager_indicator", null,
                v.getScoreView(), "mimo_reward_score", null);
        assertEquals(39, v.getAppIconRoundingRadius());
    }

    @Test
    public void endPage7() {
        RewardTemplate7EndPageView v = RewardTemplate7EndPageView.inflate(context);
        // The portrait 7 end page binds a dsp view tagged ADMARK, which its horizontal variant
        // lacks, and a mark view with no tag.
        assertBound(v, null,
                v.getContentInfoView(), "mimo_reward_content_info", OTHER,
                v.getVideoBackgroundView(), "mimo_reward_picture_or_video_container_bg", PICTURE,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getScoreView(), "mimo_reward_score", null,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY,
                v.getDownloadView(), "mimo_reward_download_btn", BUTTON,
                v.getCloseBtnView(), "mimo_reward_close_img", null,
                v.getMarkView(), "mimo_reward_mark", null);
        // The mark text is centred, as on template 5's horizontal main page.
        assertEquals(Gravity.CENTER, v.getMarkView().getGravity());
    }

    @Test
    public void endPage7Horizontal() {
        RewardTemplate7EndPageHorizontalView v = RewardTemplate7EndPageHorizontalView.inflate(new FrameLayout(context));
        assertBound(v, null,
                v.getContentInfoView(), "mimo_reward_content_info", OTHER,
                v.getVideoBackgroundView(), "mimo_reward_picture_or_video_container_bg", PICTURE,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getScoreView(), "mimo_reward_score", null,
                v.getMarkView(), "mimo_reward_mark", null,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY,
                v.getDownloadView(), "mimo_reward_download_btn", BUTTON,
                v.getCloseBtnView(), "mimo_reward_close_img", null);
        // The horizontal variant returns null for the dsp view that the portrait one binds.
        assertNull(v.getDspView());
    }

    @Test
    public void endPageDefault0LaysOutForLandscape() {
        // The default 0 end page has no app icon, so that getter is left out of the triples and
        // checked for null below.
        RewardTemplateDefault0EndPageView v = RewardTemplateDefault0EndPageView.inflate(context);
        assertBound(v, null,
                v.getContentInfoView(), "mimo_reward_content_info", OTHER,
                v.getCloseBtnView(), "mimo_reward_close_img", null,
                v.getVideoBackgroundView(), "mimo_reward_picture_or_video_container_bg", PICTURE,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getDownloadView(), "mimo_reward_download_btn", BUTTON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY);
        assertNull(v.getAppIconView());

        // Landscape gives the content info a 1309 px width, a 49 px bottom margin, a 0xFF004D40
        // background and a 65 px close-button margin; the default 1 template expects the same
        // numbers on its banner.
        v.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams info = (RelativeLayout.LayoutParams) v.getContentInfoView().getLayoutParams();
        assertEquals(1309, info.width);
        assertEquals(49, info.bottomMargin);
        // color reads pixel (0, 0), so this line needs the background to be a BitmapDrawable.
        assertEquals(0xFF004D40, color(v.getContentInfoView().getBackground()));
        assertEquals(65, topMargin(v.getCloseBtnView()));
    }

    @Test
    public void endPageDefault1LaysOutForPortrait() {
        RewardTemplateDefault1EndPageView v = RewardTemplateDefault1EndPageView.inflate(new FrameLayout(context));
        assertBound(v, null,
                v.getContentInfoView(), "mimo_reward_content_info", OTHER,
                v.getCloseBtnView(), "mimo_reward_close_img", null,
                v.getVideoBackgroundView(), "mimo_reward_picture_or_video_container_bg", PICTURE,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getDownloadView(), "mimo_reward_download_btn", BUTTON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY);
        assertEquals(39, v.getAppIconRoundingRadius());

        // Portrait gives the content info 1080 − 2 × 44 = 992 px, a 153 px bottom margin, a
        // 0xFF263238 background and the 89 px close margin, the same values the default 0 template
        // puts on its banner.
        v.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        RelativeLayout.LayoutParams info = (RelativeLayout.LayoutParams) v.getContentInfoView().getLayoutParams();
        assertEquals(1080 - 2 * 44, info.width);
        assertEquals(153, info.bottomMargin);
        assertEquals(0xFF263238, color(v.getContentInfoView().getBackground()));
        assertEquals(89, topMargin(v.getCloseBtnView()));
    }
}
