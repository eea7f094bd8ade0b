/*
 * Adapts a JD native ad to the mediation feed-ad interface. The constructor takes only the native
 * ad, so title, description and images stay null until setMaterialData has run. registerView hands
 * the activity from setActivity (null if none was set), the container and the click views to the
 * SDK. The SDK's click and exposure callbacks go to the base ad's onAdClick and onAdShow.
 */
package mediation.dsp.ads.impl.jingdong;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import sdk.mediation.ad.dsp.base.BaseDspAd;

import java.util.List;

/**
 * A JD native ad with its material, laid out by the caller in the activity the request named;
 * exposure and clicks come from the SDK once the caller registers its views.
 */
public class JingdongMaterialFeedAd extends BaseDspAd implements MMFeedAd {
    private JadNativeAd mNativeAd;
    private JadMaterialData mMaterialData;
    private Activity mActivity;

    public JingdongMaterialFeedAd(JadNativeAd nativeAd, Context context, AdInternalConfig config) {
        super(context, config);
        mNativeAd = nativeAd;
    }

    public void setMaterialData(JadMaterialData materialData) {
        mMaterialData = materialData;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getTitle() {
        return mMaterialData == null ? null : mMaterialData.getAdTitle();
    }

    @Override
    public String getDescription() {
        return mMaterialData == null ? null : mMaterialData.getAdDescription();
    }

    @Override
    public List<String> getImageList() {
        return mMaterialData == null ? null : mMaterialData.getAdImages();
    }

    @Override
    public void registerView(ViewGroup container, List<View> clickViews) {
        if (mNativeAd == null) {
            return;
        }
        mNativeAd.registerNativeView(mActivity, container, clickViews, new JadNativeAd.InteractionListener() {
            @Override
            public void nativeAdDidClick(View view) {
                onAdClick();
            }

            @Override
            public void nativeAdDidExposure() {
                onAdShow();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
        // Dropping the activity leaves the ad holding no reference to it; after destroy,
        // registerView does nothing because the native ad is null.
        mActivity = null;
    }
}
