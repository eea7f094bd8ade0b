/*
 * Loads draw express ads, renders each one on the main thread and only then settles the load.
 * loadAd checks the view width for express configs, builds a slot and calls loadExpressDrawFeedAd.
 * On a result, work moves to the shared executor: each non-null ad is wrapped in a
 * ToutiaoDrawExpressAd, given a listener that forwards click, show and dismiss to that wrapper,
 * and passed to expressAdRender. A counter and flag created for each load are shared by every ad's
 * render callbacks and decide the one success or failure report.
 */
package com.xiaomi.ad.mediation.toutiao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.ExecutorHolder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.drawad.MMAdDrawExpressAdapter;
import com.xiaomi.ad.mediation.drawad.MMDrawExpressAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import adsdk.internal.ad.dsp.toutiao.AdSlotHelper;
import adsdk.internal.ad.dsp.toutiao.ToutiaoDrawExpressAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ToutiaoAdDrawExpressAdapter extends MMAdDrawExpressAdapter {
    public static final String TAG = "ToutiaoAdDrawExpressAdapter";

    public TTAdNative mTTAdNative;
    /**
     * Bound to the main looper; expressAdRender uses it to run render().
     */
    public Handler mMainHandler;

    public ToutiaoAdDrawExpressAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Hands render() to AndroidUtils.runOnMainThread with the main-looper handler; a null ad is
     * skipped.
     */
    private void expressAdRender(final TTNativeExpressAd expressAd) {
        AndroidUtils.runOnMainThread(mMainHandler, new Runnable() {
            @Override
            public void run() {
                if (expressAd != null) {
                    expressAd.render();
                }
            }
        });
    }

    /**
     * 加载 draw 广告
     */
    private void loadAd(final AdInternalConfig config) {
        MLog.d(TAG, "toutiao start load draw express ad");
        // Only express configs need a view width; other configs go to the SDK without this check.
        if (config.isExpress) {
            if (config.viewWidth <= 0) {
                notifyLoadError(new MMAdError(-1200, null,
                        "viewSize not set"));
                return;
            }
        }
        AdSlot adSlot = AdSlotHelper.createAdSlot(mContext, config, "AD_TYPE_DRAW_EXPRESS");
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {
                // The SDK error is reported from the shared executor as a -300 error with the SDK
                // code as a string, and tracked with no ads.
                ExecutorHolder.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        MLog.w(TAG, "onError [" + code + "] " + message);
                        notifyLoadError(new MMAdError(-300,
                                String.valueOf(code), message));
                        trackDspLoad(null, String.valueOf(code), message);
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {
                ExecutorHolder.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        MLog.d(TAG, "onExpressAdLoaded");

                        // A null or empty list ends the load at once with -100; no render is
                        // attempted.
                        if (ads == null || ads.isEmpty()) {
                            MLog.w(TAG, "onExpressAdLoaded empty ad");
                            notifyLoadError(new MMAdError(-100));
                            trackDspLoad(null, String.valueOf(-100),
                                    null);
                            return;
                        }

                        // One list is shared by every ad's listener. The load ends once: with
                        // the first render failure, or with success when every ad has rendered.
                        final List expressAds = new ArrayList<>();
                        // The counter starts at the number of non-null ads, so the nulls skipped
                        // below don't hold back success. For example, [a, null, b] starts at 2.
                        final AtomicInteger rendering = new AtomicInteger(ads.size() - Collections.frequency(ads, null));
                        // Set by whichever render callback reports first; after that, no later
                        // callback reports anything.
                        final AtomicBoolean ended = new AtomicBoolean(false);
                        for (TTNativeExpressAd ad : ads) {
                            if (ad == null) {
                                continue;
                            }
                            // Wrappers go into the shared list in list order; that same list is
                            // passed to both the success report and the failure report.
                            final ToutiaoDrawExpressAd drawExpressAd = new ToutiaoDrawExpressAd(
                                    ad, mContext, config);
                            drawExpressAd.setWeight(AdSlotHelper.parseWeight(ad.getMediaExtraInfo()));
                            expressAds.add(drawExpressAd);
                            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    // Click, show and dismiss events go to this ad's own wrapper
                                    // rather than to the adapter.
                                    drawExpressAd.onAdClicked();
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    drawExpressAd.onAdShow();
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int errorCode) {
                                    MLog.w(TAG, "onRenderFail  ad " + msg + " code =" + errorCode);
                                    // Only the first failure flips the flag and reports -2000 with
                                    // the SDK code and message; it is tracked with the list and
                                    // "onRenderFail" prefixed to the message.
                                    if (ended.compareAndSet(false, true)) {
                                        notifyLoadError(new MMAdError(-2000,
                                                String.valueOf(errorCode), msg));
                                        trackDspLoad(expressAds, String.valueOf(errorCode),
                                                "onRenderFail" + msg);
                                    }
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    // Called once per ad that renders successfully; the last one
                                    // reports and tracks the load's success.
                                    if (rendering.decrementAndGet() == 0 && ended.compareAndSet(false, true)) {
                                        notifyLoadSuccess(expressAds);
                                        trackDspLoad(expressAds, null, null);
                                    }
                                }

                                @Override
                                public void onAdDismiss() {
                                    // 广告关闭的回调
                                    drawExpressAd.onAdDismissed();
                                }
                            });
                            // Render is requested after this ad's listener is set, so the render
                            // callbacks reach that listener.
                            expressAdRender(ad);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void load(AdInternalConfig config, AdLoadListener<MMDrawExpressAd> listener) {
        // The base load runs first, then loadAd issues the request from the calling thread.
        super.load(config, listener);
        loadAd(config);
    }

    public String getDspName() {
        return "bytedance";
    }
}
