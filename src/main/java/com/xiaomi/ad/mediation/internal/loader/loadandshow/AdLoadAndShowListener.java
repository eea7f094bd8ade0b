package com.xiaomi.ad.mediation.internal.loader.loadandshow;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * Hears whether a load-and-show request got its ad.
 */
public interface AdLoadAndShowListener {
    void onAdLoaded();

    void onAdLoadFailed(MMAdError error);
}
