package com.xiaomi.ad.mediation.drawad;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.load.MMAdLoadAdapter;

/**
 * Base of the adapters that load draw ads rendered by the network.
 */
public abstract class MMAdDrawExpressAdapter extends MMAdLoadAdapter<MMDrawExpressAd> {
    public MMAdDrawExpressAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
