package com.xiaomi.ad.mediation.internal.loader.load;

import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

/**
 * Hears the result of one load: the loaded ads, or the error.
 */
public interface AdLoadListener<T> {
    void onAdLoaded(List<T> ads);

    void onAdLoadFailed(MMAdError error);
}
