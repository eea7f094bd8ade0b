/*
 * Shows a Tencent UnifiedBannerView inside a container supplied by the config, and reports load,
 * exposure, click and dismiss to the mediation base class. loadAndShow first lets the superclass
 * take the config and listeners, then builds and attaches the view on the main thread. The SDK
 * then drives mBannerADListener, whose callbacks call the inherited notify methods. destroy clears
 * the container and releases the view, so it belongs after loadAndShow.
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
import com.xiaomi.ad.mediation.banner.MMAdBannerAdapter;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;

public class TencentAdBannerAdapter extends MMAdBannerAdapter {

    public static final String TAG = "TencentAdBannerAdapter";

    /**
     * Bound to the main looper so that loadBannerAd, which creates a view and adds it to the
     * container, runs on the UI thread.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public UnifiedBannerView mBannerView;
    public ViewGroup mBannerContainer;

    /**
     * One listener instance serves every view this adapter creates, so its flags are never reset
     * between loads.
     */
    public UnifiedBannerADListener mBannerADListener = new UnifiedBannerADListener() {

        public boolean receiveHandled = false;
        public boolean exposureHandled = false;

        @Override
        public void onADReceive() {
            // receiveHandled is shared with onNoAD, so whichever result fires first wins and any
            // later result callback is dropped.
            if (!receiveHandled) {
                receiveHandled = true;
                notifyLoadSuccess();
            }
        }

        @Override
        public void onNoAD(final AdError error) {
            if (!receiveHandled) {
                receiveHandled = true;
                // The failure is reported off the callback thread; a null error still sets the
                // flag but notifies nothing.
                ExecutorHolder.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            MLog.w(TAG, "onError [" + error.getErrorCode() + "] " + error.getErrorMsg());
                            // The SDK's numeric code travels as a string beside a fixed -100, e.g.
                            // SDK code 123 becomes MMAdError(-100, "123", message).
                            notifyLoadError(new MMAdError(-100, String.valueOf(error.getErrorCode()), error.getErrorMsg()));
                            trackDspLoad(String.valueOf(error.getErrorCode()), error.getErrorMsg());
                        }
                    }
                });
            }
        }

        @Override
        public void onADExposure() {
            // Exposure is forwarded once per listener, however often the SDK reports it.
            if (!exposureHandled) {
                exposureHandled = true;
                notifyAdShow();
            }

        }

        @Override
        public void onADLeftApplication() {
        }

        // Close and click are not deduplicated; each SDK call reaches the base class.
        @Override
        public void onADClosed() {
            notifyAdDismissed();
        }

        @Override
        public void onADClicked() {
            notifyAdClicked();
        }
    };

    public TencentAdBannerAdapter(Context context, String appId) {
        super(context, appId);
    }

    @Override
    public <T extends AdLoadAndShowInteractionListener> void loadAndShow(final AdInternalConfig config, AdLoadAndShowListener listener, T interactionListener) {
        super.loadAndShow(config, listener, interactionListener);
        AndroidUtils.runOnMainThread(mMainHandler, new Runnable() {
            @Override
            public void run() {
                loadBannerAd(config);
            }
        });
    }

    private void loadBannerAd(AdInternalConfig config) {
        MLog.w(TAG, "tencent start load banner ad");

        // Both the activity and the container must be present; otherwise the load fails with
        // -1200.
        Activity bannerActivity = config.getBannerActivity();
        mBannerContainer = config.getBannerContainer();
        if (bannerActivity != null && mBannerContainer != null) {
            mBannerView = new UnifiedBannerView(bannerActivity, config.adPositionId, mBannerADListener);
            mBannerView.setRefresh(0);
            // The view fills the container and is attached before loadAD is called.
            mBannerContainer.addView(mBannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mBannerView.loadAD();
        } else {
            MLog.e(TAG,"can not load banner ad, bannerActivity is null or bannerContainer is null");
            notifyLoadError(new MMAdError(-1200, null, "bannerActivity or bannerContainer not set"));
        }
    }

    public String getDspName() {
        return "tencent";
    }

    @Override
    public void destroy() {
        super.destroy();
        // removeAllViews clears every child of the container, not only the banner; the view is
        // then destroyed and its reference dropped, so a repeated destroy skips it.
        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
        }
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }
}
