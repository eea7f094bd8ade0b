/*
 * Wraps a JadInterstitial as a mediation full-screen interstitial: show hands the caller's
 * activity to the JD SDK, and destroy releases the base ad and then the JD interstitial.
 */
package mediation.dsp.ads.impl.jingdong;

import android.app.Activity;
import android.content.Context;

import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import sdk.mediation.ad.dsp.base.BaseDspAd;

/**
 * A rendered JD interstitial, shown over the caller's activity.
 */
public class JingdongInterstitialAd extends BaseDspAd implements MMFullScreenInterstitialAd {
    private JadInterstitial mInterstitial;

    public JingdongInterstitialAd(Context context, JadInterstitial interstitial, AdInternalConfig config) {
        super(context, config);
        mInterstitial = interstitial;
    }

    @Override
    public void show(Activity activity) {
        if (mInterstitial != null) {
            mInterstitial.showInterstitialAd(activity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mInterstitial != null) {
            mInterstitial.destroy();
            // Clearing the field makes a later show or a second destroy do nothing instead of
            // reaching the released interstitial.
            mInterstitial = null;
        }
    }
}
