package com.xiaomi.ad.mediation;

/**
 * Set by a caller on a loaded ad to hear when it is shown, clicked and dismissed.
 */
public interface MMAdInteractionListener {
    void onAdShow();

    void onAdClicked();

    void onAdDismissed();
}
