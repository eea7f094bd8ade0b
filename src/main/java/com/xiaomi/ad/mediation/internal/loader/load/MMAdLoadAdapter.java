/*
 * Holds the listener of the current load and passes a network's result to it. load stores the
 * request config and the listener, a subclass then reports through notifyLoadSuccess or
 * notifyLoadError, and destroy clears both. filterByBlackList reads the stored config, so it
 * filters nothing until load has run. The listener field is volatile and each notify method copies
 * it to a local first, so a destroy on another thread between the null check and the call cannot
 * make the call hit null.
 */
package com.xiaomi.ad.mediation.internal.loader.load;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.MMAdAdapter;

import sdk.mediation.ad.dsp.base.BaseDspAd;

import java.util.Iterator;
import java.util.List;

/**
 * Base of the adapters that load ads and hand them to the caller, who shows them later.
 */
public abstract class MMAdLoadAdapter<T> extends MMAdAdapter {
    public volatile AdLoadListener<T> mLoadListener;

    public MMAdLoadAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void load(AdInternalConfig config, AdLoadListener<T> listener) {
        mConfig = config;
        mLoadListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void notifyLoadSuccess(List<?> ads) {
        AdLoadListener<T> listener = mLoadListener;
        if (listener != null) {
            listener.onAdLoaded((List<T>) ads);
        }
    }

    public void notifyLoadError(MMAdError error) {
        AdLoadListener<T> listener = mLoadListener;
        if (listener != null) {
            listener.onAdLoadFailed(error);
        }
    }

    public void trackDspLoad(List<?> ads, String code, String msg) {
        track("load", ads == null ? 0 : ads.size(), code, msg);
    }

    /**
     * Removes from the list each ad whose title holds a word of the request's black list.
     */
    public void filterByBlackList(List<?> ads) {
        AdInternalConfig config = mConfig;
        if (ads == null || config == null || config.blackList == null) {
            return;
        }
        Iterator<?> it = ads.iterator();
        while (it.hasNext()) {
            Object ad = it.next();
            // Ads that are not a BaseDspAd, or whose title is null, are never removed.
            String title = ad instanceof BaseDspAd ? ((BaseDspAd) ad).getTitle() : null;
            if (title == null) {
                continue;
            }
            for (String word : config.blackList) {
                // Null and empty words are skipped, because String.contains of an empty word is
                // true for any title and would remove every titled ad.
                if (!TextUtils.isEmpty(word) && title.contains(word)) {
                    it.remove();
                    break;
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        mLoadListener = null;
    }
}
