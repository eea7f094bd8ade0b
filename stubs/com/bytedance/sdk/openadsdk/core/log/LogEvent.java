// Stand-in for the ad SDK's LogEvent: a tag / label / value event built and sent to LogReporter.
package com.bytedance.sdk.openadsdk.core.log;

import com.bytedance.sdk.openadsdk.stats.event.LogCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Send builds a JSON event from the tag, label, value and extra JSON and passes it, with the
 * callback, to LogReporter; JSONObject.put drops null values, so unset fields are left out.
 */
public class LogEvent {
    public static class Builder {
        private String tag;
        private String label;
        private String value;
        private JSONObject extJson;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder extJson(JSONObject extJson) {
            this.extJson = extJson;
            return this;
        }

        public void send(LogCallback callback) {
            JSONObject event = new JSONObject();
            try {
                event.put("tag", tag);
                event.put("label", label);
                event.put("value", value);
                event.put("ext_json", extJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogReporter.report(event, callback);
        }
    }
}
