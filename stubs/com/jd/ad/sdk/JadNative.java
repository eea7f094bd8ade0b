/*
 * Stand-in for the JD ad SDK's JadNative: loads a native feed ad on the main thread from the
 * request; an empty placement id gets nativeAdDidFail.
 */
package com.jd.ad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadErrorBuilder;

public class JadNative {
    private static final JadNative INSTANCE = new JadNative();

    public static JadNative getInstance() {
        return INSTANCE;
    }

    public void loadFeedAd(Context context, final JadNativeSlot slot, final JadNativeAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slot.getPlacementId())) {
                callback.nativeAdDidFail(null,
                        JadErrorBuilder.buildError(JadErrorBuilder.PLACEMENT_ID_EMPTY, "placement id is empty"));
            } else {
                callback.nativeAdDidLoad(new JadNativeAd(slot));
            }
        });
    }
}
