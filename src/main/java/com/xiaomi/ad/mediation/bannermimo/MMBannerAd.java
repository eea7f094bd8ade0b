package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAd;

/**
 * A loaded banner.
 */
public interface MMBannerAd extends MMAd {
    /**
     * Puts the banner into the request's banner container.
     */
    void show();
}
