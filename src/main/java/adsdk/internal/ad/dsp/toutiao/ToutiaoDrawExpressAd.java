/*
 * Wraps a Toutiao express ad for the draw express slot. getExpressView hands out the SDK's view,
 * or null once destroy() has released the SDK ad. Clicks and dismissals enter through two public
 * methods that raise BaseDspAd's click and close events.
 */
package adsdk.internal.ad.dsp.toutiao;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.mediation.drawad.MMDrawExpressAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import sdk.mediation.ad.dsp.base.BaseDspAd;

/**
 * A Toutiao draw ad rendered by the SDK; the adapter hands its click and dismiss on to it.
 */
public class ToutiaoDrawExpressAd extends BaseDspAd implements MMDrawExpressAd {
    private TTNativeExpressAd mExpressAd;

    public ToutiaoDrawExpressAd(TTNativeExpressAd expressAd, Context context, AdInternalConfig config) {
        super(context, config);
        mExpressAd = expressAd;
    }

    @Override
    public View getExpressView() {
        return mExpressAd == null ? null : mExpressAd.getExpressAdView();
    }

    /**
     * This class sets no SDK listener of its own, so a click is reported only when other code
     * calls this method.
     */
    public void onAdClicked() {
        onAdClick();
    }

    public void onAdDismissed() {
        onAdClose();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mExpressAd != null) {
            mExpressAd.destroy();
            mExpressAd = null;
        }
    }
}
