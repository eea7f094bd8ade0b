package com.xiaomi.ad.mediation;

/**
 * Caller-side ad request settings; the adapters read the orientation of an interstitial.
 */
public class MMAdConfig {

    public enum Orientation {
        ORIENTATION_VERTICAL,
        ORIENTATION_HORIZONTAL
    }
}
