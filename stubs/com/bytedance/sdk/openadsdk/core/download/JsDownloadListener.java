// Stand-in for the ad SDK's JsDownloadListener: hears the download events meant for the page.
package com.bytedance.sdk.openadsdk.core.download;

import org.json.JSONObject;

public interface JsDownloadListener {
    void onEvent(String event, JSONObject value);
}
