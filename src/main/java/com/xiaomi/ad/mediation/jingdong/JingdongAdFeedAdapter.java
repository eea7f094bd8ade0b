/*
 * Turns one native feed ad from the ad SDK into an MMFeedAd for the mediation layer. load passes
 * config and callback to the base class, then runs loadAd on the main thread. loadAd checks the
 * feed activity and derives a dp image size whose width-to-height ratio is clamped to 1.65–1.88
 * and which fits the screen. It then requests a feed ad, wraps the first material item with a
 * price-based weight, and reports it. Every SDK-side failure, including an empty result, ends in
 * nativeAdDidFail.
 */
package com.xiaomi.ad.mediation.jingdong;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.IJadExtra;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.model.error.JadErrorBuilder;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.ExecutorHolder;
import com.xiaomi.ad.common.util.FloatCompare;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeedAdapter;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import mediation.dsp.ads.impl.jingdong.JingdongMaterialFeedAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingdongAdFeedAdapter extends MMAdFeedAdapter {
    public static final String TAG = "JingdongAdFeedAdapter";
    /**
     * Passed to AndroidUtils.runOnMainThread so that loadAd, and with it the SDK request, runs on
     * the main thread.
     */
    public Handler mMainHandler;

    public JingdongAdFeedAdapter(Context context, String instanceId) {
        super(context, instanceId);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void load(final AdInternalConfig config, final AdLoadListener<MMFeedAd> callback) {
        super.load(config, callback);
        // The base load runs first on the caller's thread; nothing is requested from the SDK until
        // loadAd runs.
        AndroidUtils.runOnMainThread(mMainHandler, () -> loadAd(config));
    }

    /**
     * Bounds for the requested image's width-to-height ratio; loadAd forces the configured size
     * into this range.
     */
    public static final float VALUE_MIN_SCALE = 1.65f;
    public static final float VALUE_MAX_SCALE = 1.88f;

    /**
     * Gives the bid price used as the feed ad's weight; a missing ad, missing extra or negative
     * price all give 0, so the weight is never negative.
     */
    private int getECPM(JadNativeAd nativeAd) {
        if (nativeAd == null) {
            return 0;
        }
        IJadExtra jadExtra = nativeAd.getJadExtra();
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
        MLog.d(TAG, "jingdong start load feed ad");

        final Activity activity = config.getFeedActivity();
        // The activity is handed to the feed ad on success. Without a live one the load fails
        // here with -1200, before any SDK call.
        if (null == activity || activity.isFinishing()) {
            MLog.e(TAG, "can not load feed ad, feedActivity is null");
            notifyLoadError(new MMAdError(-1200, null, "feedActivity not set"));
            return;
        }

        // Screen size in dp with the status bar removed from the height; used only to shrink an
        // oversized view.
        float screenWidth = AndroidUtils.px2dp(mContext, AndroidUtils.getScreenWidth(mContext));
        float screenHeight = AndroidUtils.px2dp(mContext, AndroidUtils.getScreenHeight(mContext) - AndroidUtils.getStatusBarHeight(mContext));
        MLog.d(TAG, "screenWidth = " + screenWidth + ", screenHeight = " + screenHeight);

        // The px image size becomes dp; if either side is not positive, the SDK is never called
        // and the else branch reports -1200.
        float viewWidth = AndroidUtils.px2dp(mContext, config.imageWidth);
        float viewHeight = AndroidUtils.px2dp(mContext, config.imageHeight);
        if (FloatCompare.compare(viewWidth, 0.0f) > 0
                && FloatCompare.compare(viewHeight, 0.0f) > 0) {
            float scale = viewWidth / viewHeight;
            if (FloatCompare.compare(scale, VALUE_MIN_SCALE) < 0) {
                scale = VALUE_MIN_SCALE;
            } else if (FloatCompare.compare(scale, VALUE_MAX_SCALE) > 0) {
                scale = VALUE_MAX_SCALE;
            }
            // Width is kept and height follows the clamped ratio. Example: 600 x 300 dp gives 2.0,
            // clamped to 1.88, so height becomes about 319.1.
            viewHeight = viewWidth / scale;

            // n is the overshoot on the worse axis, and dividing both sides by it keeps the ratio.
            // On a 360 x 700 dp screen the example gives n = max(1.667, 0.456) = 1.667, so the
            // size becomes about 360 x 191.5.
            float n = Math.max(viewWidth / screenWidth, viewHeight / screenHeight);
            if (FloatCompare.compare(n, 1.0f) > 0) {
                viewWidth = viewWidth / n;
                viewHeight = viewHeight / n;
            }
            MLog.d(TAG, "viewWidth = " + viewWidth + ", viewHeight = " + viewHeight);

            JadNativeSlot slot = new JadNativeSlot.Builder()
                    .setPlacementId(config.adPositionId)
                    .setImageSize(viewWidth, viewHeight)
                    .build();
            JadNative.getInstance().loadFeedAd(mContext, slot, new JadNativeAdCallback() {
                @Override
                public void nativeAdDidLoad(JadNativeAd nativeAd) {
                    MLog.d(TAG, "onADLoaded");
                    // A null ad, a null or empty data list, and a null first item are all sent
                    // through nativeAdDidFail with code -1, the same path as an SDK failure.
                    if (null == nativeAd) {
                        nativeAdDidFail(null, JadErrorBuilder.buildError(-1, "load ad is empty"));
                        return;
                    }
                    List<JadMaterialData> adInfo = nativeAd.getDataList();
                    if (adInfo != null && adInfo.size() > 0) {
                        List<Map<String, Object>> mapList = new ArrayList<>();
                        for (JadMaterialData data : adInfo) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("adTitle", data.getAdTitle());
                            map.put("adDescription", data.getAdDescription());
                            map.put("adImages", data.getAdImages());
                            map.put("adResource", data.getAdResource());
                            map.put("adVideo", data.getAdVideo());
                            mapList.add(map);
                        }
                        // The maps exist only for this debug log and are not used afterwards.
                        MLog.d(TAG, "nativeAdDidLoad :" + new Gson().toJson(mapList));
                        // Only the first material item becomes an ad; any further items are
                        // dropped.
                        JadMaterialData materialData = adInfo.get(0);
                        if (null == materialData) {
                            nativeAdDidFail(null, JadErrorBuilder.buildError(-1, "load ad is empty"));
                            return;
                        }
                        MLog.d(TAG, "FeedAd load success");

                        List<MMFeedAd> adList = new ArrayList<>();
                        final JingdongMaterialFeedAd feedAd =
                                new JingdongMaterialFeedAd(nativeAd, mContext, config);
                        feedAd.setMaterialData(materialData);
                        feedAd.setActivity(activity);
                        feedAd.setWeight(getECPM(nativeAd));
                        adList.add(feedAd);

                        // The list always holds exactly one ad, and success is reported before the
                        // load is tracked.
                        notifyLoadSuccess(adList);
                        trackDspLoad(adList, null, null);
                    } else {
                        nativeAdDidFail(null, JadErrorBuilder.buildError(-1, "load ad is empty"));
                    }
                }

                @Override
                public void nativeAdDidFail(JadNativeAd nativeAd, final JadError jadError) {
                    // Reporting runs on ExecutorHolder.EXECUTOR, not on the calling thread.
                    // jadError is dereferenced, so it must be non-null.
                    ExecutorHolder.EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            MLog.e(TAG, "onADLoadedFailed, errorCode = " + jadError.getCode()
                                    + ", errorMessage = \" " + jadError.getMessage() + "\"");
                            // -300 marks a DSP load failure; the SDK's code, as a string, and its
                            // message are also passed to trackDspLoad.
                            notifyLoadError(new MMAdError(-300,
                                    String.valueOf(jadError.getCode()), jadError.getMessage()));
                            trackDspLoad(null, String.valueOf(jadError.getCode()), jadError.getMessage());
                        }
                    });
                }
            });
        } else {
            notifyLoadError(new MMAdError(-1200, null, "viewSize not set"));
        }
    }

    @Override
    public String getDspName() {
        return "jingdong";
    }
}
