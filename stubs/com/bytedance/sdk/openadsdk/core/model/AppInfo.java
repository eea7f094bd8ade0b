// Stand-in for the ad SDK's AppInfo: the app an ad offers for download, read from the ad's JSON.
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

public class AppInfo {
    private final JSONObject json;

    public AppInfo(JSONObject json) {
        this.json = json;
    }

    public String getAppName() {
        return json.optString("app_name");
    }

    public String getDownloadUrl() {
        return json.optString("download_url");
    }

    public String getQuickAppUrl() {
        return json.optString("quick_app_url");
    }

    public String getPackageName() {
        return json.optString("package_name");
    }
}
