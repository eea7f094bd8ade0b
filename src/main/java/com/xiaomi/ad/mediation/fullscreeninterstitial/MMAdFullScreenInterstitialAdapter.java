package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.load.MMAdLoadAdapter;

/**
 * Base of the adapters that load full-screen interstitial ads.
 */
public abstract class MMAdFullScreenInterstitialAdapter extends MMAdLoadAdapter<MMFullScreenInterstitialAd> {
    public MMAdFullScreenInterstitialAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
