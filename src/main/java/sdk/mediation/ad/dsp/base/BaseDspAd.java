package sdk.mediation.ad.dsp.base;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

/**
 * One loaded network ad as the mediation layer hands it out: its weight (the network's price),
 * the request it answers, and its show, click and close events, which reach the caller's
 * listener.
 */
public abstract class BaseDspAd implements MMAd {
    public Context mContext;
    public AdInternalConfig mConfig;
    private int mWeight;
    private volatile MMAdInteractionListener mInteractionListener;

    public BaseDspAd(Context context, AdInternalConfig config) {
        mContext = context;
        mConfig = config;
    }

    public void setWeight(int weight) {
        mWeight = weight;
    }

    @Override
    public int getWeight() {
        return mWeight;
    }

    /**
     * Title the black-list filter looks at; null when the ad has none.
     */
    public String getTitle() {
        return null;
    }

    @Override
    public void setInteractionListener(MMAdInteractionListener listener) {
        mInteractionListener = listener;
    }

    public void onAdShow() {
        MMAdInteractionListener listener = mInteractionListener;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void onAdClick() {
        MMAdInteractionListener listener = mInteractionListener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void onAdClose() {
        MMAdInteractionListener listener = mInteractionListener;
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    @Override
    public void destroy() {
        mInteractionListener = null;
    }
}
