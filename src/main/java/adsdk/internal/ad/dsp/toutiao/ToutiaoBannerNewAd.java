/*
 * Adapts one Toutiao express ad to the mediation banner. show() wires the SDK's interaction and
 * dislike callbacks to BaseDspAd's show, click and close events, then starts rendering. The
 * rendered view reaches the request's banner container only on render success. destroy() releases
 * the SDK ad and clears the field, so a later show() only logs and returns.
 */
package adsdk.internal.ad.dsp.toutiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import sdk.mediation.ad.dsp.base.BaseDspAd;

/**
 * A Toutiao express banner: show() renders it into the request's banner container; the
 * "not interested" choice takes it out again and closes it.
 */
public class ToutiaoBannerNewAd extends BaseDspAd implements MMBannerAd {
    private static final String TAG = "ToutiaoBannerNewAd";

    /**
     * Set by the constructor and nulled by destroy(); show() treats a null value as an ad that was
     * already released.
     */
    private TTNativeExpressAd mExpressAd;

    public ToutiaoBannerNewAd(TTNativeExpressAd expressAd, Context context, AdInternalConfig config) {
        super(context, config);
        mExpressAd = expressAd;
    }

    @Override
    public void show() {
        // The config holds the container weakly, so it may already be gone here. It is read once
        // and captured as final, so both callbacks below act on the same view.
        final ViewGroup container = mConfig.getBannerContainer();
        if (mExpressAd == null || container == null) {
            MLog.e(TAG, "can not show banner ad, ad is destroyed or bannerContainer is null");
            return;
        }
        mExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                onAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                ToutiaoBannerNewAd.this.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                MLog.w(TAG, "onRenderFail [" + code + "] " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Removing whatever the container held first makes the banner replace an earlier
                // one rather than sit beside it. A failed render only logs and leaves the
                // container as it was.
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        mExpressAd.setDislikeCallback(mConfig.getBannerActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing a dislike reason takes the banner out of the container and reports a
                // close. Cancelling or merely opening the dialog does nothing.
                container.removeAllViews();
                onAdClose();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
        // The banner reaches the container only through onRenderSuccess, not through this call.
        mExpressAd.render();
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
