package com.xiaomi.ad.mediation.interstitialad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAd;

/**
 * A loaded interstitial that the network shows over the activity.
 */
public interface MMInterstitialAd extends MMAd {
    void show(Activity activity);
}
