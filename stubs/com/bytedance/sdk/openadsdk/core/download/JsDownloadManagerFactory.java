// Stand-in for the ad SDK's JsDownloadManagerFactory.
package com.bytedance.sdk.openadsdk.core.download;

import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;

public class JsDownloadManagerFactory {
    /** A download manager for the ad's app; null when the ad offers no app. */
    public static JsDownloadManager create(JsDownloadListener listener, MaterialMeta material, boolean inLandingPage) {
        if (material == null || material.getAppInfo() == null) {
            return null;
        }
        return new JsDownloadManager(listener, material, inLandingPage);
    }
}
