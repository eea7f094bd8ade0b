/*
 * Adapts a Tencent native ad to the mediation feed ad. Title, description and the single image URL
 * come straight from the SDK data, and registerView hands the caller's container and click views
 * to the SDK. Exposure and click callbacks from the SDK are forwarded to the base class's show and
 * click events, and from there to the listener set on the ad. After destroy() the data is released
 * and all three getters return null.
 */
package sdk.mediation.ad.dsp.tencent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import sdk.mediation.ad.dsp.base.BaseDspAd;

import java.util.Collections;
import java.util.List;

/**
 * A Tencent native ad that the caller lays out; exposure and clicks come from the SDK once the
 * caller registers its views.
 */
public class TencentFeedAd extends BaseDspAd implements MMFeedAd {
    private NativeUnifiedADData mAdData;

    public TencentFeedAd(NativeUnifiedADData adData, Context context, AdInternalConfig config) {
        super(context, config);
        mAdData = adData;
    }

    @Override
    public String getTitle() {
        return mAdData == null ? null : mAdData.getTitle();
    }

    @Override
    public String getDescription() {
        return mAdData == null ? null : mAdData.getDesc();
    }

    @Override
    public List<String> getImageList() {
        // The list always has exactly one entry, the image URL, even when that URL is null.
        return mAdData == null ? null : Collections.singletonList(mAdData.getImgUrl());
    }

    @Override
    public void registerView(ViewGroup container, List<View> clickViews) {
        if (mAdData == null) {
            return;
        }
        mAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                onAdShow();
            }

            @Override
            public void onADClicked() {
                onAdClick();
            }
        });
        mAdData.bindAdToView(container, clickViews);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mAdData != null) {
            mAdData.destroy();
            mAdData = null;
        }
    }
}
