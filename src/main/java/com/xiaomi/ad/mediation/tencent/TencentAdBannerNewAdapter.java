/*
 * Loads a Tencent banner for the mediation layer and hands it back as a TencentBannerAd result
 * instead of showing it directly. load lets the superclass keep the config and listener, then on
 * the main thread creates the UnifiedBannerView and wraps it, together with the target container,
 * in mTencentBannerAd. mBannerADListener reports the first receive with that wrapper, weighted by
 * the view's ECPM, or the first failure. Later exposure, click and close events are forwarded to
 * the wrapper, so it must exist before the SDK calls back.
 */
package com.xiaomi.ad.mediation.tencent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.ExecutorHolder;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBannerAdapter;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import sdk.mediation.ad.dsp.tencent.TencentBannerAd;

import java.util.ArrayList;
import java.util.List;

public class TencentAdBannerNewAdapter extends MMAdBannerAdapter {

    public static final String TAG = "TencentAdBannerNewAdapter";

    /**
     * Main-looper handler so the view is created and loaded on the UI thread.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public UnifiedBannerView mBannerView;
    public ViewGroup mBannerContainer;
    /**
     * Created in loadBannerAd together with mBannerView; every listener callback reaches the ad
     * through this field.
     */
    public TencentBannerAd mTencentBannerAd;

    public UnifiedBannerADListener mBannerADListener = new UnifiedBannerADListener() {

        public boolean receiveHandled = false;
        public boolean exposureHandled = false;

        @Override
        public void onADReceive() {
            // Only the first of onADReceive and onNoAD is reported for this listener's lifetime;
            // any later onADReceive is ignored.
            if (!receiveHandled) {
                receiveHandled = true;
                List ads = new ArrayList<>();
                // The weight is set from the view's ECPM only when both objects exist, and the
                // list always gets the wrapper as its single entry.
                if (mTencentBannerAd != null && mBannerView != null) {
                    mTencentBannerAd.setWeight(mBannerView.getECPM()); // 单携带ecpm
                }

                ads.add(mTencentBannerAd);
                notifyLoadSuccess(ads);
                // Tracking gets the ad list with null code and message on success, and the reverse
                // on failure below.
                trackDspLoad(ads,null,null);
            }
        }

        @Override
        public void onNoAD(final AdError error) {
            if (!receiveHandled) {
                receiveHandled = true;
                // The failure is reported off the callback thread; a null error sets the flag but
                // sends nothing.
                ExecutorHolder.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            MLog.w(TAG, "onError [" + error.getErrorCode() + "] " + error.getErrorMsg());
                            notifyLoadError(new MMAdError(-100, String.valueOf(error.getErrorCode()), error.getErrorMsg()));
                            trackDspLoad(null, String.valueOf(error.getErrorCode()), error.getErrorMsg());
                        }
                    }
                });
            }
        }

        @Override
        public void onADExposure() {
            MLog.d(TAG, "onADExposure");
            if (!exposureHandled) {
                exposureHandled = true;
                // The wrapper sees exposure once, while close and click below are forwarded on
                // every call.
                mTencentBannerAd.onAdShow();
            }

        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            mTencentBannerAd.onAdClose();
            MLog.d(TAG, "onADClosed");
            // The wrapper is destroyed right after its close has been reported.
            mTencentBannerAd.destroy();
        }

        @Override
        public void onADClicked() {
            mTencentBannerAd.onAdClick();
        }
    };

    public TencentAdBannerNewAdapter(Context context, String appId) {
        super(context, appId);
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMBannerAd> listener) {
        super.load(config, listener);
        AndroidUtils.runOnMainThread(mMainHandler, new Runnable() {
            @Override
            public void run() {
                loadBannerAd(config);
            }
        });
    }

    private void loadBannerAd(AdInternalConfig config) {
        MLog.w(TAG, "tencent start load banner ad");

        Activity bannerActivity = config.getBannerActivity();
        // No addView happens in this adapter; the container reaches the wrapper only through
        // setAdContainer.
        mBannerContainer = config.getBannerContainer();

        if (bannerActivity == null || mBannerContainer == null) {
            MLog.e(TAG, "can not load banner ad, bannerActivity is null or bannerContainer is null");
            notifyLoadError(new MMAdError(-1200, null, "bannerActivity or bannerContainer not set"));
            return;
        }
        mBannerView = new UnifiedBannerView(bannerActivity, config.adPositionId, mBannerADListener);
        mTencentBannerAd = new TencentBannerAd(mContext, mBannerView, config);
        mTencentBannerAd.setAdContainer(mBannerContainer);
        // setRefresh gets 30 here; whatever further onADReceive calls follow, the listener's flag
        // lets only the first one produce a success.
        mBannerView.setRefresh(30);
        mBannerView.loadAD();
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

}
