// Stand-in for the ad SDK's LogReporter: keeps, in order, each log event the SDK reports (the
// queue the real one uploads to its log server).
package com.bytedance.sdk.openadsdk.core.log;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;
import com.bytedance.sdk.openadsdk.stats.event.LogCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LogReporter {
    private static final List<JSONObject> REPORTED = new ArrayList<>();

    /** A v3 event: its name is the label; the material, when there is one, says which ad it is about. */
    public static void reportV3(Context context, MaterialMeta meta, String tag, String label, JSONObject params) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", label);
            event.put("tag", tag);
            event.put("params", params);
            if (meta != null) {
                event.put("creative_id", meta.getCreativeId());
                event.put("log_extra", meta.getLogExtra());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        report(event, null);
    }

    static void report(JSONObject event, LogCallback callback) {
        synchronized (REPORTED) {
            REPORTED.add(event);
        }
        if (callback != null) {
            callback.onReported(event);
        }
    }

    public static List<JSONObject> getReportedEvents() {
        synchronized (REPORTED) {
            return new ArrayList<>(REPORTED);
        }
    }
}
