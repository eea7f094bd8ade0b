package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.load.MMAdLoadAdapter;

/**
 * Base of the adapters that load interstitial ads.
 */
public abstract class MMAdInterstitialAdapter extends MMAdLoadAdapter<MMInterstitialAd> {
    public MMAdInterstitialAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
