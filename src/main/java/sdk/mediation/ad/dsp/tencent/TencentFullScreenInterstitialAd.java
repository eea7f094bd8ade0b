/*
 * Holds a Tencent interstitial for the mediation layer. The SDK ad and the non-full-screen flag
 * are set after construction, before show(). show() picks the SDK's windowed show or its
 * full-screen show by that flag, and does nothing while no ad is set or after destroy().
 * handleAdClicked and handleAdClosed pass click and close on to the listener set on the ad.
 */
package sdk.mediation.ad.dsp.tencent;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import sdk.mediation.ad.dsp.base.BaseDspAd;

/**
 * A Tencent interstitial loaded full screen, or as a window when marked non-full-screen; show()
 * shows it the way it was loaded.
 */
public class TencentFullScreenInterstitialAd extends BaseDspAd implements MMFullScreenInterstitialAd {
    private UnifiedInterstitialAD mTencentInsertAd;
    private boolean mNonFullScreen;

    public TencentFullScreenInterstitialAd(Context context, AdInternalConfig config) {
        super(context, config);
    }

    public void setTencentInsertAd(UnifiedInterstitialAD insertAd) {
        mTencentInsertAd = insertAd;
    }

    public void setNonFullScreen(boolean nonFullScreen) {
        mNonFullScreen = nonFullScreen;
    }

    @Override
    public void show(Activity activity) {
        if (mTencentInsertAd == null) {
            return;
        }
        // The flag defaults to false, so an ad whose flag was never set is shown full screen.
        if (mNonFullScreen) {
            mTencentInsertAd.show(activity);
        } else {
            mTencentInsertAd.showFullScreenAD(activity);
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
        if (mTencentInsertAd != null) {
            mTencentInsertAd.destroy();
            mTencentInsertAd = null;
        }
    }
}
