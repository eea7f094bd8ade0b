package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.load.MMAdLoadAdapter;

/**
 * Base of the banner adapters that load banners and hand them to the caller to show.
 */
public abstract class MMAdBannerAdapter extends MMAdLoadAdapter<MMBannerAd> {
    public MMAdBannerAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
