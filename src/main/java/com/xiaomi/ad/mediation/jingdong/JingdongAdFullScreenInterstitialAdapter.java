/*
 * Loads a full-screen interstitial ad from the ad SDK for the mediation layer. load passes config
 * and callback to the base class and runs loadAd on the main thread. loadAd needs an insert
 * activity and takes a dp size from the view size or the px image size. It clamps the ratio by
 * orientation and fits the size to the screen. It then builds a JadInterstitial whose listener
 * forwards events to a JingdongInterstitialAd wrapper. Both objects live in fields that each load
 * replaces. Success is reported when rendering succeeds, not when loading succeeds.
 */
package com.xiaomi.ad.mediation.jingdong;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.model.IJadExtra;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.ExecutorHolder;
import com.xiaomi.ad.common.util.FloatCompare;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitialAdapter;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import mediation.dsp.ads.impl.jingdong.JingdongInterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class JingdongAdFullScreenInterstitialAdapter extends MMAdFullScreenInterstitialAdapter {
    public static final String TAG = "JingdongAdFullScreenInterstitialAdapter";
    public Handler mMainHandler;
    /**
     * SDK interstitial of the latest loadAd; getECPM and the wrapper both use it.
     */
    public JadInterstitial mJadInterstitial;
    /**
     * Wrapper handed to the mediation layer; every listener callback reads this field rather than
     * a local.
     */
    public JingdongInterstitialAd mFullScreenInterstitialAd;

    public JingdongAdFullScreenInterstitialAdapter(Context context, String instanceId) {
        super(context, instanceId);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void load(final AdInternalConfig config, final AdLoadListener<MMFullScreenInterstitialAd> callback) {
        super.load(config, callback);
        AndroidUtils.runOnMainThread(mMainHandler, () -> loadAd(config));
    }

    /**
     * Ratio bounds: 1.33–1.63 for horizontal, and 0.62–0.74 for any other orientation value.
     */
    public static final float VALUE_H_MIN_SCALE = 1.33f;
    public static final float VALUE_H_MAX_SCALE = 1.63f;
    public static final float VALUE_V_MIN_SCALE = 0.62f;
    public static final float VALUE_V_MAX_SCALE = 0.74f;

    /**
     * Returns width over height, clamped to the orientation's range; viewHeight must be positive.
     * Example: a vertical 300 x 600 gives 0.5, which is raised to 0.62.
     */
    private float getScale(AdInternalConfig config, float viewWidth, float viewHeight) {
        float scale = viewWidth / viewHeight;
        if (config.interstitialOrientation == MMAdConfig.Orientation.ORIENTATION_HORIZONTAL) {
            if (FloatCompare.compare(scale, VALUE_H_MIN_SCALE) < 0) {
                scale = VALUE_H_MIN_SCALE;
            } else if (FloatCompare.compare(scale, VALUE_H_MAX_SCALE) > 0) {
                scale = VALUE_H_MAX_SCALE;
            }
        } else {
            if (FloatCompare.compare(scale, VALUE_V_MIN_SCALE) < 0) {
                scale = VALUE_V_MIN_SCALE;
            } else if (FloatCompare.compare(scale, VALUE_V_MAX_SCALE) > 0) {
                scale = VALUE_V_MAX_SCALE;
            }
        }
        return scale;
    }

    /**
     * Price of the current mJadInterstitial, or 0 when it or its extra is missing or the price is
     * negative.
     */
    private int getECPM() {
        if (mJadInterstitial == null) {
            return 0;
        }
        IJadExtra jadExtra = mJadInterstitial.getJadExtra();
        if (jadExtra == null) {
            return 0;
        }
        int ecpm = jadExtra.getPrice();
        if (ecpm < 0) {
            return 0;
        }
        return ecpm;
    }

    public void loadAd(final AdInternalConfig config) {
        MLog.d(TAG, "jingdong start load interstitial ad");

        // Without an insert activity the load fails with -1200 before the SDK is called.
        if (config.getInsertActivity() == null) {
            MLog.e(TAG, "interstitial activity is null");
            notifyLoadError(new MMAdError(-1200, null, "insertActivity not set"));
            return;
        }
        // Screen size in dp, minus the status bar; only used to shrink an oversized view.
        float screenWidth = AndroidUtils.px2dp(mContext, AndroidUtils.getScreenWidth(mContext));
        float screenHeight = AndroidUtils.px2dp(mContext, AndroidUtils.getScreenHeight(mContext) - AndroidUtils.getStatusBarHeight(mContext));
        MLog.d(TAG, "screenWidth = " + screenWidth + ", screenHeight = " + screenHeight);

        // A positive config.viewWidth or viewHeight is used as-is, without conversion; otherwise
        // that axis uses the image size converted from px to dp. Each axis chooses its source
        // independently.
        float viewWidth;
        if (config.viewWidth > 0) {
            viewWidth = config.viewWidth;
        } else {
            viewWidth = AndroidUtils.px2dp(mContext, config.imageWidth);
        }

        float viewHeight;
        if (config.viewHeight > 0) {
            viewHeight = config.viewHeight;
        } else {
            viewHeight = AndroidUtils.px2dp(mContext, config.imageHeight);
        }

        // If either side is still not positive, the SDK is not called and the else branch reports
        // -1200.
        if (FloatCompare.compare(viewWidth, 0.0f) > 0
                && FloatCompare.compare(viewHeight, 0.0f) > 0) {
            float scale = getScale(config, viewWidth, viewHeight);
            // In the vertical example, 300 / 0.62 gives a height of about 483.9.
            viewHeight = viewWidth / scale;

            // On a 360 x 700 dp screen, that example gives n = max(0.833, 0.691), which is not
            // above 1, so the size is kept. A larger n would scale both sides down by the same
            // factor.
            float n = Math.max(viewWidth / screenWidth, viewHeight / screenHeight);
            if (FloatCompare.compare(n, 1.0f) > 0) {
                viewWidth = viewWidth / n;
                viewHeight = viewHeight / n;
            }
            MLog.d(TAG, "viewWidth = " + viewWidth + ", viewHeight = " + viewHeight);

            JadPlacementParams placementParams = new JadPlacementParams.Builder()
                    .setPlacementId(config.adPositionId)
                    .setCloseHide(false)
                    .setSize(viewWidth, viewHeight)
                    .build();
            mJadInterstitial = new JadInterstitial(mContext, placementParams, new JadListener() {
                @Override
                public void onAdLoadSuccess() {
                    MLog.d(TAG, "onAdLoadSuccess");
                    if (mFullScreenInterstitialAd != null) {
                        mFullScreenInterstitialAd.setWeight(getECPM());
                    }
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    MLog.d(TAG, "onAdRenderSuccess");
                    List<MMFullScreenInterstitialAd> adList = new ArrayList<>();
                    adList.add(mFullScreenInterstitialAd);
                    notifyLoadSuccess(adList);
                    trackDspLoad(adList, null, null);
                }

                @Override
                public void onAdRenderFailed(final int errorCode, final String errorMsg) {
                    ExecutorHolder.EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            MLog.e(TAG, "onAdRenderFailed, errorCode = " + errorCode
                                    + ", errorMessage = \" " + errorMsg + "\"");
                            notifyLoadError(new MMAdError(-2300,
                                    String.valueOf(errorCode), errorMsg));
                            trackDspLoad(null, String.valueOf(errorCode), errorMsg);
                        }
                    });
                }

                @Override
                public void onAdLoadFailed(final int errorCode, final String errorMsg) {
                    ExecutorHolder.EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            MLog.e(TAG, "onAdLoadFailed, errorCode = " + errorCode
                                    + ", errorMessage = \" " + errorMsg + "\"");
                            notifyLoadError(new MMAdError(-300,
                                    String.valueOf(errorCode), errorMsg));
                            trackDspLoad(null, String.valueOf(errorCode), errorMsg);
                        }
                    });
                }

                @Override
                public void onAdExposure() {
                    MLog.d(TAG, "onAdExposure");
                    if (mFullScreenInterstitialAd != null) {
                        mFullScreenInterstitialAd.onAdShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    MLog.d(TAG, "onAdClicked");
                    if (mFullScreenInterstitialAd != null) {
                        mFullScreenInterstitialAd.onAdClick();
                    }
                }

                @Override
                public void onAdDismissed() {
                    MLog.d(TAG, "onAdDismissed");
                    if (mFullScreenInterstitialAd != null) {
                        mFullScreenInterstitialAd.onAdClose();
                    }
                }
            });
            // Assigned before loadAd so that the listener, which reads this field, finds this
            // load's wrapper.
            mFullScreenInterstitialAd = new JingdongInterstitialAd(mContext, mJadInterstitial, config);
            mJadInterstitial.loadAd();
        } else {
            notifyLoadError(new MMAdError(-1200, null, "viewSize not set"));
        }
    }

    @Override
    public String getDspName() {
        return "jingdong";
    }
}
