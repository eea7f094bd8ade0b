/*
 * Stand-in for the JD ad SDK's native load callback.
 */
package com.jd.ad.sdk.core.an;

import com.jd.ad.sdk.model.error.JadError;

public interface JadNativeAdCallback {
    void nativeAdDidLoad(JadNativeAd nativeAd);

    void nativeAdDidFail(JadNativeAd nativeAd, JadError error);
}
