/*
 * Acts as a caller's load and show listeners in adapter tests. Each callback appends a name to
 * events and keeps the latest ads list or error. Tests call await to pump the Robolectric main
 * looper until a named event appears, and assertError to wait for a load failure and compare its
 * codes. The list is synchronized and the fields are volatile so that callbacks run by the
 * background executor are visible to the test thread.
 */
package com.xiaomi.ad.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A caller's listeners for the adapter tests: records each callback by name, in order.
 */
public class AdRecorder<T> implements AdLoadListener<T>, AdLoadAndShowListener,
        AdLoadAndShowInteractionListener, MMAdInteractionListener {
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public volatile List<T> ads;
    public volatile MMAdError error;

    @Override
    public void onAdLoaded(List<T> ads) {
        this.ads = ads;
        events.add("loaded");
    }

    @Override
    public void onAdLoaded() {
        events.add("loaded");
    }

    @Override
    public void onAdLoadFailed(MMAdError error) {
        // Shares the error field with onAdError, so the later of the two callbacks decides what
        // assertError reads.
        this.error = error;
        events.add("failed");
    }

    @Override
    public void onAdShow() {
        events.add("show");
    }

    @Override
    public void onAdClicked() {
        events.add("click");
    }

    @Override
    public void onAdDismissed() {
        events.add("dismiss");
    }

    @Override
    public void onAdError(MMAdError error) {
        this.error = error;
        events.add("error");
    }

    /**
     * Runs the main looper, giving the background executor time too, until the event came.
     */
    public void await(String event) {
        // A 10-second deadline; on timeout, the message lists every event recorded so far.
        long end = System.currentTimeMillis() + 10000;
        // Returns at once if the event was already recorded, even before this call.
        while (!events.contains(event)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + event + " in " + events);
            }
            // Runs the tasks posted to the main looper, then sleeps so executor threads can post
            // more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }

    /** Awaits the load error and checks its codes. */
    public void assertError(int code, String dspCode) {
        await("failed");
        // error holds whichever of onAdLoadFailed or onAdError ran last, so an error callback
        // after the failure replaces the value compared here.
        org.junit.Assert.assertEquals(code, error.errorCode);
        org.junit.Assert.assertEquals(dspCode, error.dspErrorCode);
    }
}
