// Stand-in for the ad SDK's LogCallback: told of each log event once it has been reported.
package com.bytedance.sdk.openadsdk.stats.event;

import org.json.JSONObject;

public interface LogCallback {
    void onReported(JSONObject event);
}
