/*
 * Exercises the feed and full-screen interstitial adapters inside Robolectric on a 360 dp wide
 * screen at density 2. Each test builds an AdInternalConfig through config(), hands it to a fresh
 * adapter with an AdRecorder as listener, and waits on the recorder for a named event before
 * inspecting the ads it collected. Feed tests read the requested image size back from the query of
 * the ad's first image URL. Interstitial tests read the layout size of the last view added to the
 * activity's content frame after show. Failure cases check the error code and detail the recorder
 * captured.
 */
package com.xiaomi.ad.mediation.jingdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadErrorBuilder;
import com.xiaomi.ad.mediation.AdRecorder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** On a 360 x 640 dp screen at density 2: image sizes are in px, view sizes in dp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JingdongAdaptersTest {
    /**
     * The SDK's empty-placement error code turned to text, which is the detail expected beside
     * -300 when the placement id is empty.
     */
    private static final String PLACEMENT_ID_EMPTY = String.valueOf(JadErrorBuilder.PLACEMENT_ID_EMPTY);

    private Activity activity;
    private FrameLayout container;
    private ViewGroup content;

    @Before
    public void setUp() {
        // A fresh, fully set up activity per test: container becomes its content view, and content
        // is the system frame that holds it, where shown interstitials are looked up.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        content = activity.findViewById(android.R.id.content);
    }

    /**
     * Image sizes here are in px. One activity serves as both feed and insert activity, so the
     * tests for a missing or finishing activity replace one of them afterwards.
     */
    private AdInternalConfig config(String placementId, int imageWidth, int imageHeight) {
        AdInternalConfig config = new AdInternalConfig();
        config.adPositionId = placementId;
        config.imageWidth = imageWidth;
        config.imageHeight = imageHeight;
        config.setFeedActivity(activity);
        config.setInsertActivity(activity);
        return config;
    }

    /** Loads a feed ad through the adapter and returns the image size in dp it asked the network for. */
    private String feedImageSize(AdInternalConfig config) {
        AdRecorder<MMFeedAd> recorder = new AdRecorder<>();
        new JingdongAdFeedAdapter(activity, "app").load(config, recorder);
        recorder.await("loaded");
        String image = recorder.ads.get(0).getImageList().get(0);
        // Drops everything before the query, so the result reads like ?w=360&h=218 and can be
        // compared whole.
        return image.substring(image.indexOf("?w="));
    }

    @Test
    public void feedHandsOutAdWeightedByPriceAndForwardsShowAndClick() {
        AdRecorder<MMFeedAd> recorder = new AdRecorder<>();
        // 720 x 383 px is 360 x 191.5 dp, already the screen width, with a ratio of about 1.8799,
        // just under the 1.88 upper bound.
        new JingdongAdFeedAdapter(activity, "app").load(config("feed-1", 720, 383), recorder);
        recorder.await("loaded");
        assertEquals(1, recorder.ads.size());
        MMFeedAd ad = recorder.ads.get(0);
        // A separately built native ad for the same placement supplies the price the SDK reports,
        // and the adapter's weight must equal it.
        JadNativeSlot slot = new JadNativeSlot.Builder().setPlacementId("feed-1").build();
        assertEquals(new JadNativeAd(slot).getJadExtra().getPrice(), ad.getWeight());
        assertEquals("ad feed-1", ad.getTitle());

        // The listener is set before registering views, so the show and click that follow reach
        // the recorder after the loaded event it already holds.
        ad.setInteractionListener(recorder);
        View button = new View(activity);
        ad.registerView(container, Collections.singletonList(button));
        button.performClick();
        assertEquals(Arrays.asList("loaded", "show", "click"), recorder.events);
    }

    @Test
    public void feedClampsTheRatioAndShrinksToTheScreen() {
        // 360 x 300 dp: ratio 1.2 raised to 1.65, height 360 / 1.65
        assertEquals("?w=360&h=218", feedImageSize(config("feed-1", 720, 600)));
        // 360 x 100 dp: ratio 3.6 lowered to 1.88
        assertEquals("?w=360&h=191", feedImageSize(config("feed-1", 720, 200)));
        // 720 x 436 dp is twice the screen width: both sides halve
        assertEquals("?w=360&h=218", feedImageSize(config("feed-1", 1440, 873)));
    }

    @Test
    public void feedRejectsMissingSizeAndReportsNetworkError() {
        AdRecorder<MMFeedAd> recorder = new AdRecorder<>();
        // A zero image height is refused with -1200 and a null detail.
        new JingdongAdFeedAdapter(activity, "app").load(config("feed-1", 720, 0), recorder);
        recorder.assertError(-1200, null);

        recorder = new AdRecorder<>();
        // An empty placement id is passed on to the SDK, whose empty-placement code comes back as
        // the detail of a -300 error.
        new JingdongAdFeedAdapter(activity, "app").load(config("", 720, 383), recorder);
        recorder.assertError(-300, PLACEMENT_ID_EMPTY);

        // A finished activity fails the same way as a missing one, with the message naming
        // feedActivity.
        AdInternalConfig leaving = config("feed-1", 720, 383);
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        leaving.setFeedActivity(finishing);
        recorder = new AdRecorder<>();
        new JingdongAdFeedAdapter(activity, "app").load(leaving, recorder);
        recorder.assertError(-1200, null);
        assertEquals("feedActivity not set", recorder.error.errorMessage);
    }

    /** Loads and shows an interstitial; returns the shown view's size in dp. */
    private String shownSize(AdInternalConfig config, AdRecorder<MMFullScreenInterstitialAd> recorder) {
        new JingdongAdFullScreenInterstitialAdapter(activity, "app").load(config, recorder);
        recorder.await("loaded");
        MMFullScreenInterstitialAd ad = recorder.ads.get(0);
        ad.setInteractionListener(recorder);
        ad.show(activity);
        View shown = content.getChildAt(content.getChildCount() - 1);
        // Layout params hold px, so halving them at density 2 gives dp; 600 px wide becomes 300.
        return shown.getLayoutParams().width / 2 + "x" + shown.getLayoutParams().height / 2;
    }

    @Test
    public void interstitialHandsOutRenderedAdWeightedByPriceAndForwardsEvents() {
        JingdongAdFullScreenInterstitialAdapter adapter = new JingdongAdFullScreenInterstitialAdapter(activity, "app");
        AdRecorder<MMFullScreenInterstitialAd> recorder = new AdRecorder<>();
        // 600 x 900 px is 300 x 450 dp.
        adapter.load(config("insert-1", 600, 900), recorder);
        recorder.await("loaded");
        MMFullScreenInterstitialAd ad = recorder.ads.get(0);
        // The weight must match the price of the adapter's own interstitial object and be
        // positive, so a weight left at zero would fail.
        assertEquals(adapter.mJadInterstitial.getJadExtra().getPrice(), ad.getWeight());
        assertTrue(ad.getWeight() > 0);

        ad.setInteractionListener(recorder);
        ad.show(activity);
        ViewGroup shown = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // Clicking the shown view records click; clicking its first child closes it and records
        // dismiss.
        shown.performClick();
        shown.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "show", "click", "dismiss"), recorder.events);
    }

    @Test
    public void interstitialClampsTheRatioByOrientation() {
        // vertical 300 x 600 dp from px: ratio 0.5 raised to 0.62, height 300 / 0.62 rounded
        assertEquals("300x484", shownSize(config("insert-1", 600, 1200), new AdRecorder<>()));
        // view sizes are taken as dp: 300 x 100, ratio 3 lowered to 1.63 when horizontal
        AdInternalConfig horizontal = config("insert-1", 0, 0);
        horizontal.viewWidth = 300;
        horizontal.viewHeight = 100;
        horizontal.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        // 300 / 1.63 is 184.05, which rounds to 184 dp.
        assertEquals("300x184", shownSize(horizontal, new AdRecorder<>()));
    }

    @Test
    public void interstitialRejectsMissingSizeAndReportsNetworkError() {
        AdRecorder<MMFullScreenInterstitialAd> recorder = new AdRecorder<>();
        // A zero image width is refused with -1200, just as the feed refuses a zero height.
        new JingdongAdFullScreenInterstitialAdapter(activity, "app").load(config("insert-1", 0, 900), recorder);
        recorder.assertError(-1200, null);

        recorder = new AdRecorder<>();
        new JingdongAdFullScreenInterstitialAdapter(activity, "app").load(config("", 600, 900), recorder);
        recorder.assertError(-300, PLACEMENT_ID_EMPTY);

        AdInternalConfig noActivity = config("insert-1", 600, 900);
        // A null insert activity fails with a message that names insertActivity.
        noActivity.setInsertActivity(null);
        recorder = new AdRecorder<>();
        new JingdongAdFullScreenInterstitialAdapter(activity, "app").load(noActivity, recorder);
        recorder.assertError(-1200, null);
        assertEquals("insertActivity not set", recorder.error.errorMessage);
        // Runs whatever the failed loads left queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
