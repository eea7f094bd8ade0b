/*
 * Holds the two caller listeners of one load-and-show request and passes events on to them. Load
 * success and load error go to the load listener; show, click, dismiss and error go to the
 * interaction listener. loadAndShow here only stores the config and listeners, so a subclass that
 * overrides it must call it first, or every notify call finds null and does nothing. After
 * destroy() both listeners are null and every notify call is silently dropped.
 */
package com.xiaomi.ad.mediation.banner;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.MMAdAdapter;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;

/**
 * Base of the banner adapters that load a banner and show it at once in the request's container.
 */
public abstract class MMAdBannerAdapter extends MMAdAdapter {
    /**
     * Volatile, so a write made in loadAndShow or destroy is seen by notify calls on other
     * threads. Each notify method copies its field into a local before the null check, so a
     * destroy in between cannot null it after the check.
     */
    public volatile AdLoadAndShowListener mLoadListener;
    public volatile AdLoadAndShowInteractionListener mInteractionListener;

    public MMAdBannerAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public <T extends AdLoadAndShowInteractionListener> void loadAndShow(AdInternalConfig config,
            AdLoadAndShowListener listener, T interactionListener) {
        mConfig = config;
        mLoadListener = listener;
        mInteractionListener = interactionListener;
    }

    public void notifyLoadSuccess() {
        AdLoadAndShowListener listener = mLoadListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void notifyLoadError(MMAdError error) {
        AdLoadAndShowListener listener = mLoadListener;
        if (listener != null) {
            listener.onAdLoadFailed(error);
        }
    }

    public void notifyAdShow() {
        AdLoadAndShowInteractionListener listener = mInteractionListener;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void notifyAdClicked() {
        AdLoadAndShowInteractionListener listener = mInteractionListener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void notifyAdDismissed() {
        AdLoadAndShowInteractionListener listener = mInteractionListener;
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    public void notifyAdError(MMAdError error) {
        AdLoadAndShowInteractionListener listener = mInteractionListener;
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    public void trackDspLoad(String code, String msg) {
        // A null code counts as success and any code as failure. For example, trackDspLoad(null,
        // null) records 1, while trackDspLoad with a code such as "e1" records 0 along with that
        // code and its message.
        track("load", code == null ? 1 : 0, code, msg);
    }

    @Override
    public void destroy() {
        super.destroy();
        mLoadListener = null;
        mInteractionListener = null;
    }
}
