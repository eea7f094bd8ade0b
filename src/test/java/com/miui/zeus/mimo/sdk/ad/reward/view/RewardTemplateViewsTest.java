/*
 * Inflates each reward template through its static inflate factory and uses Bound.assertBound to
 * check every child getter against its id and click-area tag. Each template's end page is passed
 * as the exclusion root, so a main-page getter that resolved a view inside the end page fails. The
 * end page itself is listed too, which works because isInside skips the view itself. Tests then
 * check which end page class each template nests and which getters return null. For some templates
 * they also check the layout values that setScreenOrientation applies to the main page and passes
 * on to the end page. Pixel values assume the configured 1080 px wide xxhdpi screen.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.ADMARK;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.BRAND;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.BUTTON;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.ICON;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.OTHER;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.SUMMARY;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.assertBound;
import static com.miui.zeus.mimo.sdk.ad.reward.view.Bound.color;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mimo.internal.core.common.base.util.ResourceUtils;

/** Each template inflates as a caller makes it and binds its children. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RewardTemplateViewsTest {
    /**
     * Application context, set again before each test by setUp.
     */
    private Context context;

    /**
     * ResourceUtils has to be initialised before inflating and before assertBound resolves id
     * names.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ResourceUtils.init(context);
    }

    @Test
    public void template2() {
        RewardTemplate2View v = RewardTemplate2View.inflate(context);
        // Template 2 binds its summary view with no click-area tag, whereas templates 4, 6 and the
        // default templates tag it SUMMARY.
        assertBound(v, v.getEndPageView(),
                v.getImageVideoContainer(), "mimo_reward_picture_or_video_container", OTHER,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getVolumeBtnView(), "mimo_reward_iv_volume_button", null,
                v.getVideoProgressView(), "mimo_reward_video_progress", null,
                v.getScoreView(), "mimo_reward_score", null,
                v.getFiveElementsView(), "mimo_reward_five_elements", null,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getSummaryView(), "mimo_reward_summary", null,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getDownloadView(), "mimo_reward_download_btn", BUTTON,
                v.getSkipCountDownView(), "mimo_reward_skip_count_down", null,
                v.getBottomContentView(), "mimo_reward_banner_layout", OTHER,
                v.getMainPageView(), "mimo_reward_main_page", OTHER,
                v.getEndPageView(), "mimo_reward_end_page", OTHER,
                v.getAnimView(), "mimo_reward_anim_page", null);
        // Templates 2 and 3 both nest the 123 end page class.
        assertTrue(v.getEndPageView() instanceof RewardTemplate123EndPageView);
        // The nested end page has its own download view, a separate object from the main page's
        // one, which assertBound kept outside the end page.
        assertNotNull(v.getEndPageView().getDownloadView());
        // Template 2 has no app info or mark view; templates 3, 5 and 7 bind both.
        assertNull(v.getAppInfoView());
        assertNull(v.getMarkView());
    }

    @Test
    public void template3InflatedIntoParent() {
        FrameLayout parent = new FrameLayout(context);
        // inflate(parent) takes only the layout params from the parent: the view comes back
        // detached but with FrameLayout.LayoutParams, so the caller still has to add it.
        RewardTemplate3View v = RewardTemplate3View.inflate(parent);
        assertNull(v.getParent());
        assertTrue(v.getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertBound(v, v.getEndPageView(),
                v.getImageVideoContainer(), "mimo_reward_picture_or_video_container", OTHER,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getMarkView(), "mimo_reward_mark", null,
                v.getAppInfoView(), "mimo_reward_app_info", null,
                v.getFiveElementsView(), "mimo_reward_five_elements", null,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getDownloadView(), "mimo_reward_download_btn", BUTTON,
                v.getSkipCountDownView(), "mimo_reward_skip_count_down", null,
                v.getBottomContentView(), "mimo_reward_banner_layout", OTHER,
                v.getMainPageView(), "mimo_reward_main_page", OTHER,
                v.getEndPageView(), "mimo_reward_end_page", OTHER,
                v.getAnimView(), "mimo_reward_anim_page", null);
        assertTrue(v.getEndPageView() instanceof RewardTemplate123EndPageView);
        // Template 3 returns null for both score and summary.
        assertNull(v.getScoreView());
        assertNull(v.getSummaryView());
    }

    @Test
    public void template4HandsOrientationToItsEndPage() {
        RewardTemplate4View v = RewardTemplate4View.inflate(context);
        // Template 4 binds its download button under mimo_sweep_light_btn instead of
        // mimo_reward_download_btn, and so do templates 5 and 7 and the horizontal 4, 5 and 7.
        assertBound(v, v.getEndPageView(),
                v.getImageVideoContainer(), "mimo_reward_picture_or_video_container", OTHER,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getScoreView(), "mimo_reward_score", null,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY,
                v.getFiveElementsView(), "mimo_reward_five_elements", null,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getDownloadView(), "mimo_sweep_light_btn", BUTTON,
                v.getVolumeBtnView(), "mimo_reward_iv_volume_button", null,
                v.getBottomContentView(), "mimo_reward_banner_layout", OTHER,
                v.getMainPageView(), "mimo_reward_main_page", OTHER,
                v.getEndPageView(), "mimo_reward_end_page", OTHER);
        // Template 4 has neither a hand guide nor an anim page.
        assertNull(v.getHandGuideView());
        assertNull(v.getAnimView());

        // setScreenOrientation on the template reaches the nested end page, so the result is read
        // through the end page's own fields.
        v.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
        RewardTemplate45EndPageView endPage = (RewardTemplate45EndPageView) v.getEndPageView();
        // In landscape the 45 end page's info view is 870 px wide, against 774 px in portrait, and
        // the close button's top margin drops from 89 to 65.
        assertEquals(870, endPage.infoView.getLayoutParams().width);
        assertEquals(65, ((RelativeLayout.LayoutParams) endPage.getCloseBtnView().getLayoutParams()).topMargin);
    }

    @Test
    public void template4Horizontal() {
        RewardTemplate4HorizontalView v = RewardTemplate4HorizontalView.inflate(new FrameLayout(context));
        // The horizontal 4 lists a skip countdown where the portrait one lists a volume button,
        // and it lists no five-elements view.
        assertBound(v, v.getEndPageView(),
                v.getImageVideoContainer(), "mimo_reward_picture_or_video_container", OTHER,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getScoreView(), "mimo_reward_score", null,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getDownloadView(), "mimo_sweep_light_btn", BUTTON,
                v.getSkipCountDownView(), "mimo_reward_skip_count_down", null,
                v.getBottomContentView(), "mimo_reward_banner_layout", OTHER,
                v.getMainPageView(), "mimo_reward_main_page", OTHER,
                v.getEndPageView(), "mimo_reward_end_page", OTHER);
        // It nests the same 45 end page class as portrait template 4 and template 5.
        assertTrue(v.getEndPageView() instanceof RewardTemplate45EndPageView);
        assertNull(v.getHandGuideView());
    }

    @Test
    public void template5() {
        RewardTemplate5View v = RewardTemplate5View.inflate(context);
        assertBound(v, v.getEndPageView(),
                v.getImageVideoContainer(), "mimo_reward_picture_or_video_container", OTHER,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getVideoProgressView(), "mimo_reward_video_progress", null,
                v.getMarkView(), "mimo_reward_mark", null,
                v.getAppInfoView(), "mimo_reward_app_info", null,
                v.getFiveElementsView(), "mimo_reward_five_elements", null,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getDownloadView(), "mimo_sweep_light_btn", BUTTON,
                v.getSkipCountDownView(), "mimo_reward_skip_count_down", null,
                v.getBottomContentView(), "mimo_reward_banner_layout", OTHER,
                v.getMainPageView(), "mimo_reward_main_page", OTHER,
                v.getEndPageView(), "mimo_reward_end_page", OTHER);
        assertTrue(v.getEndPageView() instanceof RewardTemplate45EndPageView);
        // Template 5 returns null for both summary and score.
        assertNull(v.getSummaryView());
        assertNull(v.getScoreView());
    }

    @Test
    public void template5Horizontal() {
        RewardTemplate5HorizontalView v = RewardTemplate5HorizontalView.inflate(new FrameLayout(context));
        assertBound(v, v.getEndPageView(),
                v.getImageVideoContainer(), "mimo_reward_picture_or_video_container", OTHER,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getMarkView(), "mimo_reward_mark", null,
                v.getAppInfoView(), "mimo_reward_app_info", null,
                v.getFiveElementsView(), "mimo_reward_five_elements", null,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getDownloadView(), "mimo_sweep_light_btn", BUTTON,
                v.getVolumeBtnView(), "mimo_reward_iv_volume_button", null,
                v.getBottomContentView(), "mimo_reward_banner_layout", OTHER,
                v.getMainPageView(), "mimo_reward_main_page", OTHER,
                v.getEndPageView(), "mimo_reward_end_page", OTHER);
        // The mark text is centred, as on the 7 end page.
        assertEquals(Gravity.CENTER, v.getMarkView().getGravity());
    }

    @Test
    public void template6UsesItsMainPageAsHandGuide() {
        RewardTemplate6View v = RewardTemplate6View.inflate(context);
        // Template 6 binds its hand guide under mimo_reward_main_page and its download under
        // mimo_btn_content; the main page getter is not listed because it returns the same view,
        // as checked below.
        assertBound(v, v.getEndPageView(),
                v.getImageVideoContainer(), "mimo_reward_picture_or_video_container", OTHER,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getFiveElementsView(), "mimo_reward_five_elements", null,
                v.getSkipCountDownView(), "mimo_reward_skip_count_down", null,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getDownloadView(), "mimo_btn_content", BUTTON,
                v.getBottomContentView(), "mimo_reward_banner_layout", OTHER,
                v.getHandGuideView(), "mimo_reward_main_page", OTHER,
                v.getEndPageView(), "mimo_reward_end_page", OTHER,
                v.getAnimView(), "mimo_reward_anim_page", null,
                v.shapeLayout, "mimo_reward_shape_layout", null);
        // The hand guide and the main page are one object, so anything done to either is done to
        // the same view.
        assertSame(v.getHandGuideView(), v.getMainPageView());
        assertTrue(v.getEndPageView() instanceof RewardTemplate6EndPageView);
        // The template clips shapeLayout to its outline.
        assertTrue(v.shapeLayout.getClipToOutline());
    }

    @Test
    public void template6Horizontal() {
        RewardTemplate6HorizontalView v = RewardTemplate6HorizontalView.inflate(new FrameLayout(context));
        assertBound(v, v.getEndPageView(),
                v.getImageVideoContainer(), "mimo_reward_picture_or_video_container", null,
                v.getHandGuideView(), "mimo_interstitial_hand_guide", null,
                v.getDspView(), "mimo_reward_dsp", null,
                v.getVideoProgressView(), "mimo_reward_video_progress", null,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getDownloadView(), "mimo_btn_content", BUTTON,
                v.getBottomContentView(), "mimo_reward_banner_layout", OTHER,
                v.getMainPageView(), "mimo_reward_main_page", OTHER,
                v.getEndPageView(), "mimo_reward_end_page", OTHER,
                v.getAnimView(), "mimo_reward_anim_page", null);
        assertTrue(v.getEndPageView() instanceof RewardTemplate6EndPageHorizontalView);
        // shapeLayout is not among the triples here, but it is still bound and clipped to its
        // outline.
        assertTrue(v.shapeLayout.getClipToOutline());
    }

    @Test
    public void template7() {
        RewardTemplate7View v = RewardTemplate7View.inflate(context);
        // Template 7 binds a volume button and a skip countdown, while its horizontal variant
        // lists a video progress view instead.
        assertBound(v, v.getEndPageView(),
                v.getImageVideoContainer(), "mimo_reward_picture_or_video_container", OTHER,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getVolumeBtnView(), "mimo_reward_iv_volume_button", null,
                v.getMarkView(), "mimo_reward_mark", null,
                v.getAppInfoView(), "mimo_reward_app_info", null,
                v.getFiveElementsView(), "mimo_reward_five_elements", null,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getDownloadView(), "mimo_sweep_light_btn", BUTTON,
                v.getSkipCountDownView(), "mimo_reward_skip_count_down", null,
                v.getBottomContentView(), "mimo_reward_banner_layout", OTHER,
                v.getMainPageView(), "mimo_reward_main_page", OTHER,
                v.getEndPageView(), "mimo_reward_end_page", OTHER);
        assertTrue(v.getEndPageView() instanceof RewardTemplate7EndPageView);
    }

    @Test
    public void template7Horizontal() {
        RewardTemplate7HorizontalView v = RewardTemplate7HorizontalView.inflate(new FrameLayout(context));
        assertBound(v, v.getEndPageView(),
                v.getImageVideoContainer(), "mimo_reward_picture_or_video_container", OTHER,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getVideoProgressView(), "mimo_reward_video_progress", null,
                v.getMarkView(), "mimo_reward_mark", null,
                v.getAppInfoView(), "mimo_reward_app_info", null,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getDownloadView(), "mimo_sweep_light_btn", BUTTON,
                v.getBottomContentView(), "mimo_reward_banner_layout", OTHER,
                v.getMainPageView(), "mimo_reward_main_page", OTHER,
                v.getEndPageView(), "mimo_reward_end_page", OTHER);
        assertTrue(v.getEndPageView() instanceof RewardTemplate7EndPageHorizontalView);
    }

    @Test
    public void templateDefault0LaysOutForPortrait() {
        RewardTemplateDefault0View v = RewardTemplateDefault0View.inflate(context);
        // Default 0 lists neither an app icon nor a five-elements view, but it does list a video
        // progress view that default 1 does not.
        assertBound(v, v.getEndPageView(),
                v.getImageVideoContainer(), "mimo_reward_picture_or_video_container", OTHER,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getVolumeBtnView(), "mimo_reward_iv_volume_button", null,
                v.getVideoProgressView(), "mimo_reward_video_progress", null,
                v.getDownloadView(), "mimo_reward_download_btn", BUTTON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY,
                v.getBottomContentView(), "mimo_reward_banner_layout", OTHER,
                v.getMainPageView(), "mimo_reward_main_page", OTHER,
                v.getEndPageView(), "mimo_reward_end_page", OTHER,
                v.getSkipCountDownView(), "mimo_reward_skip_count_down", null);
        assertTrue(v.getEndPageView() instanceof RewardTemplateDefault0EndPageView);

        // Portrait gives the banner 1080 − 2 × 44 = 992 px, a 153 px bottom margin and a
        // 0xFF263238 background, matching the default 1 end page in portrait.
        v.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) v.getBottomContentView().getLayoutParams();
        assertEquals(1080 - 2 * 44, banner.width);
        assertEquals(153, banner.bottomMargin);
        assertEquals(0xFF263238, color(v.getBottomContentView().getBackground()));
        // The volume button and the skip countdown both take the 89 px portrait top margin that
        // the end pages' close buttons use.
        assertEquals(89, ((RelativeLayout.LayoutParams) v.getVolumeBtnView().getLayoutParams()).topMargin);
        assertEquals(89, ((RelativeLayout.LayoutParams) v.getSkipCountDownView().getLayoutParams()).topMargin);
    }

    @Test
    public void templateDefault1LaysOutForLandscape() {
        RewardTemplateDefault1View v = RewardTemplateDefault1View.inflate(new FrameLayout(context));
        assertBound(v, v.getEndPageView(),
                v.getImageVideoContainer(), "mimo_reward_picture_or_video_container", OTHER,
                v.getDspView(), "mimo_reward_dsp", ADMARK,
                v.getFiveElementsView(), "mimo_reward_five_elements", null,
                v.getAppIconView(), "mimo_reward_icon", ICON,
                v.getDownloadView(), "mimo_reward_download_btn", BUTTON,
                v.getBrandView(), "mimo_reward_brand", BRAND,
                v.getSummaryView(), "mimo_reward_summary", SUMMARY,
                v.getBottomContentView(), "mimo_reward_banner_layout", OTHER,
                v.getMainPageView(), "mimo_reward_main_page", OTHER,
                v.getEndPageView(), "mimo_reward_end_page", OTHER,
                v.getSkipCountDownView(), "mimo_reward_skip_count_down", null);
        assertTrue(v.getEndPageView() instanceof RewardTemplateDefault1EndPageView);

        // Landscape gives the banner a 1309 px width, a 49 px bottom margin and a 0xFF004D40
        // background, the same as the default 0 end page in landscape.
        v.setScreenOrientation(Configuration.ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) v.getBottomContentView().getLayoutParams();
        assertEquals(1309, banner.width);
        assertEquals(49, banner.bottomMargin);
        assertEquals(0xFF004D40, color(v.getBottomContentView().getBackground()));
        // The five-elements sizing is on its parent's layout params, not its own, so this cast
        // needs that parent to sit in a RelativeLayout.
        RelativeLayout.LayoutParams five =
                (RelativeLayout.LayoutParams) ((View) v.getFiveElementsView().getParent()).getLayoutParams();
        assertEquals(87, five.height);
        assertEquals(65, five.leftMargin);
        assertEquals(65, five.rightMargin);
        // The volume button moves to the 65 px landscape top margin.
        assertEquals(65, ((RelativeLayout.LayoutParams) v.getVolumeBtnView().getLayoutParams()).topMargin);
        // The end page gets the orientation too.
        assertEquals(1309, v.getEndPageView().getContentInfoView().getLayoutParams().width);
    }
}
