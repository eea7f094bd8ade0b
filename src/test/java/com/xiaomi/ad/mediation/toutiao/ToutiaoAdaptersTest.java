/*
 * Drives the banner, new banner, draw and draw express adapters of one ad SDK under Robolectric.
 * They share a config with a 600 x 300 image, a 300 x 150 view and the test's container. Weights
 * are checked against networkPrices, which builds a slot with AdSlotHelper from the same config
 * and type, loads draw feed ads for it directly and collects each ad's price entry. Events and
 * errors land in an AdRecorder. AdSlotHelper.parseWeight is tested on its own for turning a price
 * entry into an int weight.
 */
package com.xiaomi.ad.mediation.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.mediation.AdRecorder;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.drawad.MMDrawAd;
import com.xiaomi.ad.mediation.drawad.MMDrawExpressAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adsdk.internal.ad.dsp.toutiao.AdSlotHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoAdaptersTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Both image and view sizes are filled, so each size check can be triggered by zeroing a
     * single field.
     */
    private AdInternalConfig config(String slot) {
        AdInternalConfig config = new AdInternalConfig();
        config.adPositionId = slot;
        config.imageWidth = 600;
        config.imageHeight = 300;
        config.viewWidth = 300;
        config.viewHeight = 150;
        config.setBannerActivity(activity);
        config.setBannerContainer(container);
        return config;
    }

    /** The prices the network gives, ad by ad, for the slot the helper builds from the config. */
    private List<Object> networkPrices(AdInternalConfig config, String type) {
        final List<Object> prices = new ArrayList<>();
        AdSlot slot = AdSlotHelper.createAdSlot(activity, config, type);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                for (TTDrawFeedAd ad : ads) {
                    prices.add(ad.getMediaExtraInfo().get("price"));
                }
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return prices;
    }

    @Test
    public void bannerLoadsAndShowsInContainerThenClickDislikeAndDestroy() {
        ToutiaoAdBannerAdapter adapter = new ToutiaoAdBannerAdapter(activity, "unit");
        AdRecorder<Object> recorder = new AdRecorder<>();
        adapter.loadAndShow(config("banner-1"), recorder, recorder);
        recorder.await("show");
        // The banner is the container's first child; clicking it records click, and clicking its
        // first child dislikes it, which records dismiss and empties the container.
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        adView.performClick();
        adView.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "show", "click", "dismiss"), recorder.events);
        assertEquals(0, container.getChildCount());

        // The same adapter and recorder are reused. Clearing the events before waiting means the
        // first round's show cannot satisfy the wait.
        adapter.loadAndShow(config("banner-1"), recorder, recorder);
        recorder.events.clear();
        recorder.await("show");
        // destroy must remove the second banner and clear mTTNativeExpressAd.
        adapter.destroy();
        assertEquals(0, container.getChildCount());
        assertNull(adapter.mTTNativeExpressAd);
    }

    @Test
    public void bannerChecksImageSizeThenViewWidthAndReportsNetworkErrors() {
        // With image height and view width both zero, the image size check wins and gives -600.
        // When only the view width is zero, as below, the image passes and -1200 follows.
        AdInternalConfig noSizes = config("banner-1");
        noSizes.imageHeight = 0;
        noSizes.viewWidth = 0;
        AdRecorder<Object> recorder = new AdRecorder<>();
        new ToutiaoAdBannerAdapter(activity, "unit").loadAndShow(noSizes, recorder, recorder);
        recorder.assertError(-600, null);

        AdInternalConfig noViewWidth = config("banner-1");
        noViewWidth.viewWidth = 0;
        recorder = new AdRecorder<>();
        new ToutiaoAdBannerAdapter(activity, "unit").loadAndShow(noViewWidth, recorder, recorder);
        recorder.assertError(-1200, null);

        recorder = new AdRecorder<>();
        new ToutiaoAdBannerAdapter(activity, "unit").loadAndShow(config(""), recorder, recorder);
        // -300 carries the SDK's empty-id code as text.
        recorder.assertError(-300, String.valueOf(TTAdSdk.ERROR_CODE_ID_EMPTY));

        AdInternalConfig noContainer = config("banner-1");
        // A missing container is refused with -1200 and a message naming bannerContainer.
        noContainer.setBannerContainer(null);
        recorder = new AdRecorder<>();
        new ToutiaoAdBannerAdapter(activity, "unit").loadAndShow(noContainer, recorder, recorder);
        recorder.assertError(-1200, null);
        assertEquals("bannerContainer not set", recorder.error.errorMessage);
    }

    @Test
    public void bannerNewHandsOutWeightedBannerThatShowsInContainer() {
        AdRecorder<MMBannerAd> recorder = new AdRecorder<>();
        new ToutiaoAdBannerNewAdapter(activity, "unit").load(config("banner-2"), recorder);
        recorder.await("loaded");
        assertEquals(1, recorder.ads.size());
        MMBannerAd ad = recorder.ads.get(0);
        // The single banner's weight equals the first price the SDK gives for a banner slot built
        // from an identical config.
        assertEquals(networkPrices(config("banner-2"), "AD_TYPE_BANNER").get(0), ad.getWeight());

        ad.setInteractionListener(recorder);
        ad.show();
        // The show event is awaited before the banner is looked up in the container.
        recorder.await("show");
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        adView.performClick();
        adView.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "show", "click", "dismiss"), recorder.events);
        assertEquals(0, container.getChildCount());

        AdInternalConfig noContainer = config("banner-2");
        noContainer.setBannerContainer(null);
        AdRecorder<MMBannerAd> failed = new AdRecorder<>();
        new ToutiaoAdBannerNewAdapter(activity, "unit").load(noContainer, failed);
        failed.assertError(-1200, null);
        assertEquals("bannerContainer not set", failed.error.errorMessage);
    }

    @Test
    public void drawHandsOutEachAdWithItsPriceAndForwardsShowAndClick() {
        AdInternalConfig config = config("draw-1");
        // Two ads are requested, so the weights must match both prices in order.
        config.adCount = 2;
        AdRecorder<MMDrawAd> recorder = new AdRecorder<>();
        new ToutiaoAdDrawAdapter(activity, "unit").load(config, recorder);
        recorder.await("loaded");
        List<Object> weights = new ArrayList<>();
        for (MMDrawAd ad : recorder.ads) {
            weights.add(ad.getWeight());
        }
        assertEquals(networkPrices(config, "AD_TYPE_DRAW"), weights);

        // The second ad is used, so its own listener and registered views must work, not only the
        // first ad's.
        MMDrawAd ad = recorder.ads.get(1);
        ad.setInteractionListener(recorder);
        View button = new View(activity);
        ad.registerView(container, Collections.singletonList(button));
        button.performClick();
        assertEquals(Arrays.asList("loaded", "show", "click"), recorder.events);
    }

    @Test
    public void drawReportsEmptyAnswerAndNetworkError() {
        AdInternalConfig none = config("draw-1");
        // A count of zero gives no ads, which is reported as -100 with no detail.
        none.adCount = 0;
        AdRecorder<MMDrawAd> recorder = new AdRecorder<>();
        new ToutiaoAdDrawAdapter(activity, "unit").load(none, recorder);
        recorder.assertError(-100, null);

        recorder = new AdRecorder<>();
        new ToutiaoAdDrawAdapter(activity, "unit").load(config(""), recorder);
        recorder.assertError(-300, String.valueOf(TTAdSdk.ERROR_CODE_ID_EMPTY));
    }

    @Test
    public void drawExpressReportsRenderedAdsAndNeedsViewWidthWhenExpress() {
        AdInternalConfig config = config("draw-2");
        // With isExpress left false, a zero view width is accepted and the ads still arrive
        // rendered with an express view.
        config.viewWidth = 0;
        AdRecorder<MMDrawExpressAd> recorder = new AdRecorder<>();
        new ToutiaoAdDrawExpressAdapter(activity, "unit").load(config, recorder);
        recorder.await("loaded");
        MMDrawExpressAd ad = recorder.ads.get(0);
        assertNotNull(ad.getExpressView());
        assertEquals(networkPrices(config, "AD_TYPE_DRAW_EXPRESS").get(0), ad.getWeight());
        ad.setInteractionListener(recorder);
        // Clicking the express view records click straight after loaded, with no show event in
        // between.
        ad.getExpressView().performClick();
        assertEquals(Arrays.asList("loaded", "click"), recorder.events);

        // Once isExpress is set, the same zero view width is refused with -1200.
        config.isExpress = true;
        recorder = new AdRecorder<>();
        new ToutiaoAdDrawExpressAdapter(activity, "unit").load(config, recorder);
        recorder.assertError(-1200, null);

        AdInternalConfig none = config("draw-2");
        none.adCount = 0;
        recorder = new AdRecorder<>();
        new ToutiaoAdDrawExpressAdapter(activity, "unit").load(none, recorder);
        recorder.assertError(-100, null);
    }

    @Test
    public void parseWeightReadsPriceAndFallsBackToZero() {
        // The price may be text or a number: "512.7" is cut to 512, while a non-numeric string, a
        // negative value or a null map all give 0.
        Map<String, Object> info = new HashMap<>();
        info.put("price", "512.7");
        assertEquals(512, AdSlotHelper.parseWeight(info));
        info.put("price", "cheap");
        assertEquals(0, AdSlotHelper.parseWeight(info));
        info.put("price", -3);
        assertEquals(0, AdSlotHelper.parseWeight(info));
        assertEquals(0, AdSlotHelper.parseWeight(null));
    }
}
