package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAd;

/**
 * A loaded interstitial that the network shows over the activity.
 */
public interface MMFullScreenInterstitialAd extends MMAd {
    void show(Activity activity);
}
