package com.bytedance.sdk.openadsdk.adapter.lynx;

import com.bytedance.sdk.openadsdk.core.download.JsDownloadManager;

/**
 * Handed by LynxRenderView to the "bridge" module it registers: the download manager of the
 * view's ad (made on first use) and the source type the view was given with its material.
 */
public interface JsDownloadProvider {
    JsDownloadManager getDownloadManager();

    int getSourceType();
}
