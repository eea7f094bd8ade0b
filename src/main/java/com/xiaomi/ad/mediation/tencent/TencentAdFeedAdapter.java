/*
 * Requests native feed ads from Tencent and turns them into TencentFeedAd objects for the
 * mediation layer. load creates a fresh NativeUnifiedAD with a new FeedAdListener and asks for
 * config.adCount ads, after which the SDK calls onADLoaded or onNoAD. Both callbacks move their
 * work to ExecutorHolder.EXECUTOR, where ads are wrapped, weighted by ECPM, filtered by the black
 * list and then reported and tracked.
 */
package com.xiaomi.ad.mediation.tencent;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.xiaomi.ad.common.util.ExecutorHolder;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeedAdapter;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.load.AdLoadListener;

import sdk.mediation.ad.dsp.base.BaseDspAd;
import sdk.mediation.ad.dsp.tencent.TencentFeedAd;

import java.util.ArrayList;
import java.util.List;

public class TencentAdFeedAdapter extends MMAdFeedAdapter {

    public static final String TAG = "TencentAdFeedAdapter";

    /**
     * Has no handled flags, so each SDK callback produces its own report.
     */
    public class FeedAdListener implements NativeADUnifiedListener {

        @Override
        public void onADLoaded(final List<NativeUnifiedADData> ads) {

            final String eventName = "onADLoaded";

            ExecutorHolder.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    MLog.d(TAG, eventName);
                    // A null or empty list is a load error with code -100 and no tracking call.
                    if (ads == null || ads.isEmpty()) {
                        MLog.w(TAG, eventName + " empty ad list");
                        notifyLoadError(new MMAdError(-100));
                    } else {
                        List<BaseDspAd> feedAds = new ArrayList<>();
                        for (NativeUnifiedADData ad : ads) {
                            // Each SDK item becomes one TencentFeedAd built with the context and
                            // the inherited mConfig, weighted by its own ECPM.
                            BaseDspAd tencentAd = new TencentFeedAd(ad, mContext, mConfig);
                            tencentAd.setWeight(ad.getECPM()); // 单携带ecpm
                            feedAds.add(tencentAd);
                        }

                        filterByBlackList(feedAds);

                        // The same list is checked after filterByBlackList; e.g. 3 loaded ads all
                        // filtered out end as error -100, tracked with code "-100" and no message.
                        if (!feedAds.isEmpty()) {
                            notifyLoadSuccess(feedAds);
                            trackDspLoad(feedAds,null,null);
                        } else {
                            MLog.w(TAG, "after filter, " + eventName + " empty ad list");
                            notifyLoadError(new MMAdError(-100));
                            trackDspLoad(null, String.valueOf(-100),null);
                        }
                    }
                }
            });
        }

        @Override
        public void onNoAD(final AdError error) {
            ExecutorHolder.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    MLog.w(TAG, "onError [" + error.getErrorCode() + "] " + error.getErrorMsg());
                    // SDK failures use -300 with the SDK code as a string, unlike the -100 used
                    // for empty lists.
                    notifyLoadError(new MMAdError(-300, String.valueOf(error.getErrorCode()), error.getErrorMsg()));
                    trackDspLoad(null,String.valueOf(error.getErrorCode()), error.getErrorMsg());
                }
            });
        }
    }

    public TencentAdFeedAdapter(Context context, String appId) {
        super(context, appId);
    }

    @Override
    public void load(final AdInternalConfig config, AdLoadListener<MMFeedAd> listener) {
        super.load(config, listener);
        // The request object lives only in this local variable and its listener is new per call,
        // so successive loads share no state in this class.
        NativeUnifiedAD adManager = new NativeUnifiedAD(config.getFeedActivity(),config.adPositionId,new FeedAdListener());
        adManager.loadData(config.adCount);
    }

    @Override
    public String getDspName() {
        return "tencent";
    }

}
