/*
 * Loads a Tencent UnifiedInterstitialAD and reports it to the mediation layer as a
 * TencentInterstitialAd. load lets the superclass keep the config and listener, then calls loadAd
 * on the caller's thread with no main-thread hop. The wrapper mInsertAd is only created in
 * onADReceive, which also sets its ECPM weight and SDK object and reports success. Later exposure,
 * click and close reach it through that field.
 */
package com.xiaomi.ad.mediation.tencent;

import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitialAdapter;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import sdk.mediation.ad.dsp.tencent.TencentInterstitialAd;

import java.util.ArrayList;

public class TencentAdInterstitialAdapter extends MMAdInterstitialAdapter {

    public static final String TAG = "TencentAdInterstitialAdapter";

    public UnifiedInterstitialAD mTencentInsertAd;
    public TencentInterstitialAd mInsertAd;

    public TencentAdInterstitialAdapter(Context context, String appId) {
        super(context, appId);
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMInterstitialAd> listener) {
        super.load(config, listener);
        loadAd(config);
    }

    public void loadAd(final AdInternalConfig config) {
        MLog.w(TAG, "tencent start load insert ad");

        // With no insert activity nothing is created or loaded, and the load fails with -1200.
        if (config.getInsertActivity() != null) {
            mTencentInsertAd = new UnifiedInterstitialAD(config.getInsertActivity(), config.adPositionId, new UnifiedInterstitialADListener() {
                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADReceive() {
                    ArrayList ads = new ArrayList<>();
                    // A new wrapper is made on every onADReceive and replaces the previous one in
                    // mInsertAd, so later events go to the latest.
                    mInsertAd = new TencentInterstitialAd(mContext, config);
                    // The weight falls back to 0 when mTencentInsertAd is null; the success list
                    // holds this single wrapper.
                    mInsertAd.setWeight(mTencentInsertAd != null ? mTencentInsertAd.getECPM() : 0); // 单携带ecpm
                    mInsertAd.setInsertAd(mTencentInsertAd);
                    ads.add(mInsertAd);
                    notifyLoadSuccess(ads);
                    trackDspLoad(ads, null, null);
                }

                @Override
                public void onNoAD(AdError adError) {
                    // A null error is ignored; otherwise, e.g., SDK code 123 becomes
                    // MMAdError(-300, "123", message) and is tracked with the same code.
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
                    // mInsertAd stays null until onADReceive creates it, so an event arriving
                    // earlier is dropped.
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

                // Render callbacks are empty; success is reported from onADReceive instead.
                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }
            });
            // The listener above is the only path to a result; loadAD just starts the request.
            mTencentInsertAd.loadAD();
        } else {
            MLog.e(TAG, "interstitial activity is null");
            notifyLoadError(new MMAdError(-1200, null, "insertActivity not set"));
        }
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

}
