/*
 * Loads non-express draw feed ads and returns them wrapped in ToutiaoDrawAd objects. load calls
 * loadAd, which builds a slot with AdSlotHelper and calls loadDrawFeedAd without checking any
 * sizes first. Both SDK callbacks move their work onto ExecutorHolder.EXECUTOR, so every notify
 * and track call runs there. A load ends with notifyLoadSuccess holding at least one wrapper, or
 * with notifyLoadError as -100 or -300.
 */
package com.xiaomi.ad.mediation.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.ExecutorHolder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.drawad.MMAdDrawAdapter;
import com.xiaomi.ad.mediation.drawad.MMDrawAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import adsdk.internal.ad.dsp.toutiao.AdSlotHelper;
import adsdk.internal.ad.dsp.toutiao.ToutiaoDrawAd;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoAdDrawAdapter extends MMAdDrawAdapter {
    public static final String TAG = "ToutiaoAdDrawAdapter";

    /**
     * Created once per adapter and used by every load.
     */
    public TTAdNative mTTAdNative;

    public ToutiaoAdDrawAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    private void loadAd(final AdInternalConfig config) {
        MLog.w(TAG, "toutiao start load draw ad");

        // The slot comes from the helper using the draw type key and the config as given.
        AdSlot adSlot = AdSlotHelper.createAdSlot(mContext, config, "AD_TYPE_DRAW");
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(final List<TTDrawFeedAd> ads) {
                ExecutorHolder.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        MLog.d(TAG, "onDrawAdLoaded");
                        // Only a null list is caught here; an empty list falls through to the
                        // filter below, which also ends in -100.
                        if (ads == null) {
                            MLog.w(TAG, "onDrawAd empty ad");
                            notifyLoadError(new MMAdError(-100));
                            trackDspLoad(null, String.valueOf(-100), null);
                            return;
                        }

                        List drawAds = new ArrayList<>();
                        for (TTDrawFeedAd ad : ads) {
                            if (ad == null) {
                                continue;
                            }
                            // Each wrapper is built from the context and config and then given its
                            // SDK ad; its weight is parsed from that ad's media extra info.
                            ToutiaoDrawAd drawAd = new ToutiaoDrawAd(mContext, config);
                            drawAd.setDrawFeedAd(ad);
                            drawAd.setWeight(AdSlotHelper.parseWeight(ad.getMediaExtraInfo()));
                            drawAds.add(drawAd);
                        }
                        // Reaching this point with nothing kept means the list held no non-null
                        // ads, for example [null, null], and that is reported as -100 with a null
                        // message.
                        if (!drawAds.isEmpty()) {
                            notifyLoadSuccess(drawAds);
                            trackDspLoad(drawAds,null, null);
                        } else {
                            MLog.w(TAG, "after filter, onDrawAdLoad empty ad list");
                            notifyLoadError(new MMAdError(-100));
                            trackDspLoad(null, String.valueOf(-100),
                                    null);
                        }
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                // The SDK error is reported as a -300 error carrying the SDK code as a string, and
                // tracked with the SDK's message.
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
        });
    }

    @Override
    public void load(AdInternalConfig config, AdLoadListener<MMDrawAd> listener) {
        // The base load runs first, then loadAd issues the SDK request from the calling thread.
        super.load(config, listener);
        loadAd(config);
    }

    public String getDspName() {
        return "bytedance";
    }
}
