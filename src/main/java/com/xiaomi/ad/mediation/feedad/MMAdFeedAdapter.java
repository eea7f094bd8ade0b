package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.load.MMAdLoadAdapter;

/**
 * Base of the adapters that load feed ads.
 */
public abstract class MMAdFeedAdapter extends MMAdLoadAdapter<MMFeedAd> {
    public MMAdFeedAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
