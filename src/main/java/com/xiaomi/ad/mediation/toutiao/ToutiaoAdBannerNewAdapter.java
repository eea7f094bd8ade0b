/*
 * Loads banner express ads and hands them back as a list of wrapped ad objects instead of showing
 * them. load passes the config to loadAd, which checks sizes and the container, builds an AdSlot
 * straight from the config and calls loadBannerExpressAd. Each non-null returned ad gets a slide
 * interval, is wrapped in a ToutiaoBannerNewAd weighted from its media extra info, and the list
 * goes to notifyLoadSuccess and trackDspLoad. Failures go to notifyLoadError as -600, -1200, -300
 * or -100.
 */
package com.xiaomi.ad.mediation.toutiao;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.ExecutorHolder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBannerAdapter;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import sdk.mediation.ad.dsp.base.BaseDspAd;
import adsdk.internal.ad.dsp.toutiao.AdSlotHelper;
import adsdk.internal.ad.dsp.toutiao.ToutiaoBannerNewAd;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoAdBannerNewAdapter extends MMAdBannerAdapter {
    public static final String TAG = "ToutiaoAdBannerNewAdapter";

    /**
     * Created once per adapter and used by every load.
     */
    public TTAdNative mAdNative;

    public ToutiaoAdBannerNewAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
        mAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    private void loadAd(final AdInternalConfig config) {
        MLog.w(TAG, "toutiao start load banner ad");
        int imageWidth = config.imageWidth;
        int imageHeight = config.imageHeight;
        // The container is only checked for presence here; this class does not keep or use it
        // afterwards.
        ViewGroup bannerContainer = config.getBannerContainer();
        // Image size is checked before view width, and view width before the container, so the
        // first failing check decides the error code.
        if (imageWidth <= 0 || imageHeight <= 0) {
            notifyLoadError(new MMAdError(-600));
            return;
        }
        if (config.viewWidth <= 0) {
            notifyLoadError(new MMAdError(-1200, null,
                    "viewSize not set"));
            return;
        }
        if (bannerContainer == null) {
            MLog.e(TAG, "can not load banner ad, bannerContainer is null");
            notifyLoadError(new MMAdError(-1200, null, "bannerContainer not set"));
            return;
        }

        // The slot asks for one ad, with the express view size taken from viewWidth and viewHeight
        // and the image size from imageWidth and imageHeight; viewHeight itself is not checked
        // above.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.adPositionId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(config.viewWidth, config.viewHeight)
                .setSupportDeepLink(config.supportDeeplink)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();

        mAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {
                // The SDK error is reported from the shared executor as a -300 error carrying the
                // SDK code as a string, and tracked with no ads.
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
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                MLog.d(TAG, "onNativeExpressAdLoad");
                // A null or empty list is a -100 load error, tracked with no ads and the same
                // code.
                if (ads == null || ads.isEmpty()) {
                    MLog.w(TAG, "onBannerAdLoad empty ad list");
                    notifyLoadError(new MMAdError(-100));
                    trackDspLoad(null, String.valueOf(-100), "BannerAdLoad " +
                            "empty ad list");
                    return;
                }
                // Raw list of BaseDspAd wrappers; null entries from the SDK are skipped rather
                // than wrapped.
                List dspAds = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    if (ad == null) {
                        continue;
                    }
                    // 轮播间隔 30 秒
                    ad.setSlideIntervalTime(30 * 1000);
                    BaseDspAd dspAd = new ToutiaoBannerNewAd(ad, mContext, config);
                    // Each wrapper's weight is parsed from its own ad's media extra info by
                    // AdSlotHelper.
                    dspAd.setWeight(AdSlotHelper.parseWeight(ad.getMediaExtraInfo()));
                    dspAds.add(dspAd);
                }
                // The same list is given to the listener and to tracking, with no error code or
                // message.
                notifyLoadSuccess(dspAds);
                trackDspLoad(dspAds, null, null);
            }
        });
    }


    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMBannerAd> listener) {
        // The base load runs first, then loadAd runs on the calling thread; no handler is involved
        // here.
        super.load(config, listener);
        loadAd(config);
    }

    @Override
    public String getDspName() {
        return "bytedance";
    }

}
