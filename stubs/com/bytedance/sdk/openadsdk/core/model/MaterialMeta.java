// Stand-in for the ad SDK's MaterialMeta: one ad's material, read from the ad's JSON.
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

public class MaterialMeta {
    /** The landing page the ad opens. */
    public static class LandingPageInfo {
        private final String url;

        LandingPageInfo(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** The slot the ad was asked for with. */
    public static class AdSlotInfo {
        private final JSONObject json;

        AdSlotInfo(JSONObject json) {
            this.json = json;
        }

        public String getUserID() {
            return json.optString("user_id");
        }
    }

    private final JSONObject json;

    public MaterialMeta(JSONObject json) {
        this.json = json;
    }

    public String getCreativeId() {
        return json.optString("creative_id");
    }

    public String getLogExtra() {
        return json.optString("log_extra");
    }

    public String getWebTitle() {
        return json.optString("web_title");
    }

    public String getOpenUrl() {
        return json.optString("open_url");
    }

    public AppInfo getAppInfo() {
        JSONObject app = json.optJSONObject("app");
        return app == null ? null : new AppInfo(app);
    }

    public LandingPageInfo getLandingPageInfo() {
        String url = json.optString("target_url");
        return url.isEmpty() ? null : new LandingPageInfo(url);
    }

    public AdSlotInfo getAdSlot() {
        JSONObject slot = json.optJSONObject("ad_slot");
        return slot == null ? null : new AdSlotInfo(slot);
    }

    /** How the app is downloaded and whether it opens once installed. */
    public JSONObject getDownloadConf() {
        JSONObject conf = json.optJSONObject("download_conf");
        return conf == null ? new JSONObject() : conf;
    }
}
