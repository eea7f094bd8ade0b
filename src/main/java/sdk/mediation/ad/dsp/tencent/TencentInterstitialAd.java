/*
 * Holds a Tencent interstitial for the mediation layer. The SDK ad is set after construction, and
 * show() displays it over the given activity as a window. handleAdClicked and handleAdClosed pass
 * click and close on to the listener set on the ad. While no ad is set, or after destroy()
 * releases it, show() does nothing.
 */
package sdk.mediation.ad.dsp.tencent;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import sdk.mediation.ad.dsp.base.BaseDspAd;

/**
 * A loaded Tencent interstitial, shown as a window over the activity.
 */
public class TencentInterstitialAd extends BaseDspAd implements MMInterstitialAd {
    private UnifiedInterstitialAD mInsertAd;

    public TencentInterstitialAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public void setInsertAd(UnifiedInterstitialAD insertAd) {
        mInsertAd = insertAd;
    }

    @Override
    public void show(Activity activity) {
        if (mInsertAd != null) {
            mInsertAd.show(activity);
        }
    }

    public void handleAdClicked() {
        onAdClick();
    }

    public void handleAdClosed() {
        onAdClose();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mInsertAd != null) {
            mInsertAd.destroy();
            mInsertAd = null;
        }
    }
}
