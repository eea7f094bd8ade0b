/*
 * Loads a Tencent interstitial, full screen or not depending on the tag index, and hands it to the
 * mediation layer as a TencentFullScreenInterstitialAd. load defers to loadAd on the main thread,
 * which creates the wrapper mInsertAd first and then the UnifiedInterstitialAD whose anonymous
 * listener drives it. Success is reported only at onRenderSuccess, when the SDK object is attached
 * to the wrapper and its ECPM becomes the weight. Exposure, click and close go to the wrapper, and
 * video caching is tracked.
 */
package com.xiaomi.ad.mediation.tencent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import sdk.mediation.ad.dsp.AdTagUtils;
import sdk.mediation.ad.dsp.tencent.TencentFullScreenInterstitialAd;

import java.util.ArrayList;

public class TencentAdFullScreenInterstitialAdapter extends MMAdFullScreenInterstitialAdapter {

    public static final String TAG = "TencentAdFullScreenInterstitialAdapter";

    /**
     * Main-looper handler so loadAd builds and starts the SDK object on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public UnifiedInterstitialAD mTencentInsertAd;
    public TencentFullScreenInterstitialAd mInsertAd;

    public TencentAdFullScreenInterstitialAdapter(Context context, String appId) {
        super(context, appId);
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMFullScreenInterstitialAd> listener) {
        super.load(config, listener);
        AndroidUtils.runOnMainThread(mHandler, new Runnable() {
            @Override
            public void run() {
                loadAd(config);
            }
        });
    }

    public void loadAd(final AdInternalConfig config) {
        MLog.w(TAG, "tencent start load fullscreen insert ad");

        Activity activity = config.getInsertActivity();
        // Without an activity the load fails with -1200.
        if (activity == null) {
            MLog.e(TAG, "interstitial activity is null");
            notifyLoadError(new MMAdError(-1200, null, "insertActivity not set"));
            return;
        }

        // The wrapper is created before the SDK object, so it is already set in every callback
        // this listener receives.
        mInsertAd = new TencentFullScreenInterstitialAd(mContext, config);
        mTencentInsertAd = new UnifiedInterstitialAD(activity, config.adPositionId, new UnifiedInterstitialADListener() {

            @Override
            public void onVideoCached() {
                // Caching is only tracked; it neither succeeds nor fails the load.
                trackCached();
            }

            @Override
            public void onADReceive() {
                // Receiving the ad is only logged; success waits for onRenderSuccess.
                MLog.d(TAG, "onADReceive");
            }

            @Override
            public void onNoAD(AdError adError) {
                // A null error is ignored, leaving the listener without a result; otherwise the
                // SDK code is passed as a string beside -300.
                if (adError != null) {
                    MLog.w(TAG, "onError [" + adError.getErrorCode() + "] " + adError.getErrorMsg());
                    notifyLoadError(new MMAdError(-300, String.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
                    trackDspLoad(null, String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                if (mInsertAd != null) {
                    mInsertAd.onAdShow();
                }
            }
            @Override
            public void onADClicked() {
                if (mInsertAd != null) {
                    mInsertAd.handleAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                if (mInsertAd != null) {
                    mInsertAd.handleAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
                ArrayList ads = new ArrayList<>();
                // The SDK object is linked to the wrapper only here, after rendering, and its ECPM
                // becomes the weight, or 0 if the field is null.
                mInsertAd.setTencentInsertAd(mTencentInsertAd);
                mInsertAd.setWeight(mTencentInsertAd != null ? mTencentInsertAd.getECPM() : 0); // 单携带ecpm
                ads.add(mInsertAd);
                // The success list always holds exactly this one wrapper, and tracking receives
                // the same list.
                notifyLoadSuccess(ads);
                trackDspLoad(ads, null, null);

            }
            // A render failure ends the load with -2300.
            @Override
            public void onRenderFail() {
                MLog.w(TAG, "onRenderFail");
                notifyLoadError(new MMAdError(-2300, null, "onRenderFail"));
                trackDspLoad(null, String.valueOf(-2300), "onRenderFail");
            }
        });

        // The index comes from config.tagId; any other value, null included, takes the
        // non-full-screen branch because TextUtils.equals returns false for it.
        String index = AdTagUtils.getTagIndex(config.tagId);
        // tag types "22" and "23" load as full-screen ads
        if (TextUtils.equals(index, "22") || TextUtils.equals(index, "23")) {
            mTencentInsertAd.loadFullScreenAD();
        } else {
            // The wrapper is flagged before loadAD starts, so its mode is already set when
            // callbacks arrive.
            mInsertAd.setNonFullScreen(true);
            mTencentInsertAd.loadAD();
        }
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

}
