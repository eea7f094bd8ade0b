/*
 * Loads one banner express ad and shows it inside the container the caller supplies. loadAndShow
 * hands loading to the main-looper handler. loadBannerAd checks the sizes and the container,
 * builds a slot with AdSlotHelper and requests a banner express ad from TTAdNative. On a result,
 * the first ad is kept in mTTNativeExpressAd, its interaction and dislike listeners are bound and
 * render() is called. onRenderSuccess then adds the rendered view to mContainerView, and destroy()
 * empties that container and releases the held ad.
 */
package com.xiaomi.ad.mediation.toutiao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.ExecutorHolder;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.banner.MMAdBannerAdapter;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;

import adsdk.internal.ad.dsp.toutiao.AdSlotHelper;

import java.util.List;

public class ToutiaoAdBannerAdapter extends MMAdBannerAdapter {
    public static final String TAG = "ToutiaoAdBannerAdapter";

    /**
     * Created once per adapter from the constructor's context and reused by every load.
     */
    public TTAdNative mAdNative;
    /**
     * The ad currently on screen: set by a non-empty load result, destroyed and cleared by
     * destroy().
     */
    public TTNativeExpressAd mTTNativeExpressAd;
    /**
     * Container taken from the last config; the render callback, the dislike callback and
     * destroy() all read it after loadBannerAd returns.
     */
    public ViewGroup mContainerView;
    /**
     * Bound to the main looper; loadAndShow uses it to run loadBannerAd.
     */
    public Handler mMainHandler;

    public ToutiaoAdBannerAdapter(Context context, String adUnitId) {
        super(context, adUnitId);
        mAdNative = TTAdSdk.getAdManager().createAdNative(context);
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Maps the SDK's view events onto the adapter's notify calls; a new listener object is made
     * for each ad bound.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            // Per-listener flag, so onAdShow reaches notifyAdShow only the first time for each
            // bound ad, however often the SDK reports a show.
            public boolean firstView = true;

            @Override
            public void onAdClicked(View view, int type) {
                MLog.d(TAG, "onAdClicked");
                notifyAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                MLog.d(TAG, "onAdShow, firstView is " + firstView);
                if (firstView) {
                    notifyAdShow();
                    firstView = false;
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                MLog.d(TAG, "onRenderFail");
                // Load success has already been reported before render() is called, so a render
                // failure is reported as an ad error (-2000), not a load error.
                notifyAdError(new MMAdError(-2000));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                MLog.d(TAG, "onRenderSuccess");
                // The rendered view is sized to fill the container; with a null container the view
                // is not added anywhere.
                if (mContainerView != null) {
                    mContainerView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
    }

    /**
     * Checks run in this order: image size, then view width, then container, and the first failure
     * ends the load with one error and no SDK request. For example, imageWidth 0 yields -600 even
     * if the container is also null. mContainerView is assigned before the checks.
     */
    private void loadBannerAd(final AdInternalConfig config) {
        int imageWidth = config.imageWidth;
        int imageHeight = config.imageHeight;
        mContainerView = config.getBannerContainer();
        if (imageWidth <= 0 || imageHeight <= 0) {
            notifyLoadError(new MMAdError(-600));
            return;
        }
        if (config.viewWidth <= 0) {
            notifyLoadError(new MMAdError(-1200));
            return;
        }
        if (mContainerView == null) {
            MLog.e(TAG, "can not load banner ad, bannerContainer is null");
            notifyLoadError(new MMAdError(-1200, null, "bannerContainer not set"));
            return;
        }
        AdSlot adSlot = AdSlotHelper.createAdSlot(mContext, config, "AD_TYPE_BANNER");
        mAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {
                // The SDK error is reported from the shared executor: the SDK code becomes the
                // string detail inside a -300 error, and the same code and message are tracked.
                ExecutorHolder.EXECUTOR.execute(new Runnable() {

                    @Override
                    public void run() {
                        MLog.w(TAG, "onError [" + code + "] " + message);
                        notifyLoadError(new MMAdError(-300,
                                String.valueOf(code), message));
                        trackDspLoad(String.valueOf(code), message);
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                MLog.d(TAG, "onNativeExpressAdLoad");
                // A null or empty list is a load error -100, tracked with the same code as a
                // string.
                if (ads == null || ads.isEmpty()) {
                    MLog.w(TAG, "onBannerAdLoad empty ad list");
                    notifyLoadError(new MMAdError(-100));
                    trackDspLoad(String.valueOf(-100),
                            "BannerAdLoad empty ad list");
                    return;
                }
                // Success is notified before rendering, so later render problems arrive through
                // onRenderFail instead.
                notifyLoadSuccess();
                // Only the first ad is used; any further ads in the list are ignored.
                mTTNativeExpressAd = ads.get(0);
                bindAdListener(mTTNativeExpressAd);
                // The dislike dialog uses the activity from the config; picking a reason empties
                // the container and reports a dismissal, while cancel and show do nothing.
                mTTNativeExpressAd.setDislikeCallback(config.getBannerActivity(),
                        new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                mContainerView.removeAllViews();
                                notifyAdDismissed();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onShow() {

                            }
                        });
                // render() comes after both listeners are bound, so its success or failure
                // callback reaches the listener set above.
                mTTNativeExpressAd.render();
            }
        });
    }

    @Override
    public <T extends AdLoadAndShowInteractionListener> void loadAndShow(final AdInternalConfig config,
            AdLoadAndShowListener listener, T interactionListener) {
        super.loadAndShow(config, listener, interactionListener);
        // The load is handed to AndroidUtils.runOnMainThread with the main-looper handler instead
        // of running on the caller's thread.
        AndroidUtils.runOnMainThread(mMainHandler, new Runnable() {
            @Override
            public void run() {
                loadBannerAd(config);
            }
        });
    }

    public String getDspName() {
        return "bytedance";
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the views are removed, then the ad is destroyed and
        // set to null, so a second destroy() skips it.
        super.destroy();
        if (mContainerView != null) {
            mContainerView.removeAllViews();
        }
        if (mTTNativeExpressAd != null) {
            mTTNativeExpressAd.destroy();
            mTTNativeExpressAd = null;
        }
    }

}
