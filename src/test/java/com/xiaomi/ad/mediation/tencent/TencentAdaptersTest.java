/*
 * Runs the banner, new banner, feed, interstitial and full-screen interstitial adapters of one ad
 * SDK under Robolectric and checks what they hand to an AdRecorder. config() gives each adapter
 * one activity for banner, feed and insert use, plus the test's FrameLayout as banner container.
 * Each test then awaits loaded or show on the recorder. Weights are compared with the ECPM the
 * SDK's own objects report. That ECPM is read either from the ad object the adapter holds or from
 * a second SDK load for the same position. Interstitial overlays are found as the last child of
 * the activity's content frame. Tag parsing is checked directly on AdTagUtils.
 */
package com.xiaomi.ad.mediation.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.mediation.AdRecorder;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.mediation.ad.dsp.AdTagUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TencentAdaptersTest {
    /**
     * The SDK's empty-position code as text. It is the detail expected beside -100 for the old
     * banner and beside -300 for every other adapter here.
     */
    private static final String POS_ID_EMPTY = String.valueOf(AdError.POS_ID_EMPTY);

    private Activity activity;
    private FrameLayout container;
    private ViewGroup content;

    @Before
    public void setUp() {
        // Each test gets its own set-up activity; the FrameLayout is its content view and also the
        // banner container.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        content = activity.findViewById(android.R.id.content);
    }

    /**
     * Only the position id varies. Ad count, black list and tag id are set by the tests that need
     * them.
     */
    private AdInternalConfig config(String posId) {
        AdInternalConfig config = new AdInternalConfig();
        config.adPositionId = posId;
        config.setBannerActivity(activity);
        config.setBannerContainer(container);
        config.setFeedActivity(activity);
        config.setInsertActivity(activity);
        return config;
    }

    /**
     * Interstitials add their view on top of the activity's content frame, so the most recent one
     * is the last child.
     */
    private View lastOverlay() {
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void bannerShowsInContainerOnceAndForwardsClickAndClose() {
        TencentAdBannerAdapter adapter = new TencentAdBannerAdapter(activity, "app");
        AdRecorder<Object> recorder = new AdRecorder<>();
        // The recorder is passed as both the load and the interaction listener, so loaded and show
        // land in one event list with no separate show call.
        adapter.loadAndShow(config("banner-1"), recorder, recorder);
        recorder.await("show");
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        // A click on the banner records click; a click on its first child closes it and records
        // dismiss.
        banner.performClick();
        banner.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "show", "click", "dismiss"), recorder.events);

        // destroy must take the banner out of the container and clear the adapter's reference to
        // it.
        adapter.destroy();
        assertEquals(0, container.getChildCount());
        assertNull(adapter.mBannerView);

        recorder = new AdRecorder<>();
        new TencentAdBannerAdapter(activity, "app").loadAndShow(config(""), recorder, recorder);
        // The old banner adapter reports an empty id as -100, not the -300 the other adapters
        // give.
        recorder.assertError(-100, POS_ID_EMPTY);
    }

    @Test
    public void bannerNewHandsOutBannerWeightedByEcpmThatShowsInContainer() {
        TencentAdBannerNewAdapter adapter = new TencentAdBannerNewAdapter(activity, "app");
        AdRecorder<MMBannerAd> recorder = new AdRecorder<>();
        adapter.load(config("banner-2"), recorder);
        recorder.await("loaded");
        assertEquals(1, recorder.ads.size());
        MMBannerAd ad = recorder.ads.get(0);
        // The weight is the ECPM of the banner view the adapter keeps in mBannerView.
        assertEquals(adapter.mBannerView.getECPM(), ad.getWeight());
        // load alone attaches nothing; only the later show call puts the banner into the
        // container.
        assertEquals(0, container.getChildCount());

        ad.setInteractionListener(recorder);
        ad.show();
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        banner.performClick();
        banner.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "show", "click", "dismiss"), recorder.events);
        // After dismiss the banner is removed from the container again.
        assertEquals(0, container.getChildCount());

        recorder = new AdRecorder<>();
        new TencentAdBannerNewAdapter(activity, "app").load(config(""), recorder);
        recorder.assertError(-100, POS_ID_EMPTY);
    }

    @Test
    public void feedHandsOutEachAdWithItsEcpmAndForwardsShowAndClick() {
        AdInternalConfig config = config("feed-1");
        // Three ads are requested so weights can be compared ad by ad, not just for the first.
        config.adCount = 3;
        AdRecorder<MMFeedAd> recorder = new AdRecorder<>();
        new TencentAdFeedAdapter(activity, "app").load(config, recorder);
        recorder.await("loaded");

        final List<Integer> ecpms = new ArrayList<>();
        // A second NativeUnifiedAD loads three ads for the same position. Idling the main looper
        // delivers onADLoaded before the comparison. Its ECPMs in order must equal the adapter's
        // weights, so the adapter must keep both order and count.
        new NativeUnifiedAD(activity, "feed-1", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                for (NativeUnifiedADData ad : ads) {
                    ecpms.add(ad.getECPM());
                }
            }

            @Override
            public void onNoAD(AdError error) {
            }
        }).loadData(3);
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> weights = new ArrayList<>();
        for (MMFeedAd ad : recorder.ads) {
            weights.add(ad.getWeight());
        }
        assertEquals(ecpms, weights);

        MMFeedAd ad = recorder.ads.get(0);
        ad.setInteractionListener(recorder);
        View button = new View(activity);
        ad.registerView(container, Collections.singletonList(button));
        button.performClick();
        assertEquals(Arrays.asList("loaded", "show", "click"), recorder.events);
    }

    @Test
    public void feedDropsBlackListedAdsAndReportsEmptyAnswersAndErrors() {
        AdInternalConfig config = config("feed-1");
        config.adCount = 3;
        // Black-listing #1 must leave two of the three ads, none of whose titles contains #1.
        config.blackList = Collections.singletonList("#1");
        AdRecorder<MMFeedAd> recorder = new AdRecorder<>();
        new TencentAdFeedAdapter(activity, "app").load(config, recorder);
        recorder.await("loaded");
        assertEquals(2, recorder.ads.size());
        for (MMFeedAd ad : recorder.ads) {
            assertFalse(ad.getTitle().contains("#1"));
        }

        // A black-list entry equal to the position id leaves no ad, and that is reported as -100
        // with no detail, not as an empty loaded event.
        config.blackList = Collections.singletonList("feed-1");
        recorder = new AdRecorder<>();
        new TencentAdFeedAdapter(activity, "app").load(config, recorder);
        recorder.assertError(-100, null);

        config.blackList = null;
        // A count of zero brings back no ads and gives the same -100.
        config.adCount = 0;
        recorder = new AdRecorder<>();
        new TencentAdFeedAdapter(activity, "app").load(config, recorder);
        recorder.assertError(-100, null);

        recorder = new AdRecorder<>();
        new TencentAdFeedAdapter(activity, "app").load(config(""), recorder);
        recorder.assertError(-300, POS_ID_EMPTY);
    }

    @Test
    public void fullScreenInterstitialLoadsFullScreenForTags22And23() {
        TencentAdFullScreenInterstitialAdapter adapter = new TencentAdFullScreenInterstitialAdapter(activity, "app");
        AdInternalConfig config = config("insert-1");
        // The third dot-separated part of the tag id, here 23, selects the full-screen form, whose
        // overlay is as wide as its parent.
        config.tagId = "1.301.23.1";
        AdRecorder<MMFullScreenInterstitialAd> recorder = new AdRecorder<>();
        adapter.load(config, recorder);
        recorder.await("loaded");
        MMFullScreenInterstitialAd ad = recorder.ads.get(0);
        assertEquals(adapter.mTencentInsertAd.getECPM(), ad.getWeight());
        ad.setInteractionListener(recorder);
        ad.show(activity);
        ViewGroup overlay = (ViewGroup) lastOverlay();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
        overlay.performClick();
        overlay.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "show", "click", "dismiss"), recorder.events);

        // Any other index, here 5, shows the ordinary form, which only takes the width it needs.
        config.tagId = "1.301.5.1";
        recorder = new AdRecorder<>();
        new TencentAdFullScreenInterstitialAdapter(activity, "app").load(config, recorder);
        recorder.await("loaded");
        recorder.ads.get(0).show(activity);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, lastOverlay().getLayoutParams().width);

        recorder = new AdRecorder<>();
        // The empty-position check runs with a default config that has no tag id.
        new TencentAdFullScreenInterstitialAdapter(activity, "app").load(config(""), recorder);
        recorder.assertError(-300, POS_ID_EMPTY);
    }

    @Test
    public void tagIndexIsTheThirdPartOfTheTagId() {
        // The part after the second dot is returned as text. Fewer than three parts, or no tag id
        // at all, gives null rather than an exception.
        assertEquals("22", AdTagUtils.getTagIndex("1.301.22.1"));
        assertNull(AdTagUtils.getTagIndex("1.301"));
        assertNull(AdTagUtils.getTagIndex(null));
    }

    @Test
    public void interstitialHandsOutAdWeightedByEcpmAndForwardsEvents() {
        TencentAdInterstitialAdapter adapter = new TencentAdInterstitialAdapter(activity, "app");
        AdRecorder<MMInterstitialAd> recorder = new AdRecorder<>();
        adapter.load(config("insert-2"), recorder);
        recorder.await("loaded");
        MMInterstitialAd ad = recorder.ads.get(0);
        // The plain interstitial follows the same path as the full-screen one: an ECPM weight,
        // click on the overlay and close on its first child, with no tag id involved.
        assertEquals(adapter.mTencentInsertAd.getECPM(), ad.getWeight());
        ad.setInteractionListener(recorder);
        ad.show(activity);
        ViewGroup overlay = (ViewGroup) lastOverlay();
        overlay.performClick();
        overlay.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "show", "click", "dismiss"), recorder.events);

        recorder = new AdRecorder<>();
        new TencentAdInterstitialAdapter(activity, "app").load(config(""), recorder);
        recorder.assertError(-300, POS_ID_EMPTY);
    }
}
