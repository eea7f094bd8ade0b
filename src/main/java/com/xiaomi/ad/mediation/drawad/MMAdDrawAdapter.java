package com.xiaomi.ad.mediation.drawad;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.load.MMAdLoadAdapter;

/**
 * Base of the adapters that load draw (full-screen video feed) ads.
 */
public abstract class MMAdDrawAdapter extends MMAdLoadAdapter<MMDrawAd> {
    public MMAdDrawAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
