// Stand-in for the ad SDK's JsDownloadManager: downloads an ad's app over HTTP into the cache and
// reports each state of a download ("idle", "download_active", "download_finished",
// "download_failed") to its listener as an "app_ad_event". While paused the events are held back;
// on resume the pages that asked for it get the current state again.
package com.bytedance.sdk.openadsdk.core.download;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsDownloadManager {
    private static final String EVENT = "app_ad_event";

    private final JsDownloadListener listener;
    private final MaterialMeta material;
    private final boolean inLandingPage;
    private final Map<String, JSONObject> states = new ConcurrentHashMap<>();
    /** Subscribed download urls, each with whether to send its state again on resume. */
    private final Map<String, Boolean> subscriptions = new ConcurrentHashMap<>();
    private volatile boolean paused;
    private volatile boolean destroyed;

    JsDownloadManager(JsDownloadListener listener, MaterialMeta material, boolean inLandingPage) {
        this.listener = listener;
        this.material = material;
        this.inLandingPage = inLandingPage;
    }

    public void subscribe(Context context, JSONObject message, String logExtra, int sourceType,
                          boolean notifyNow, boolean notifyOnResume) {
        String url = downloadUrl(message);
        subscriptions.put(url, notifyOnResume);
        if (notifyNow) {
            send(currentState(url));
        }
    }

    public void download(final Context context, JSONObject message, final String sourceTag) {
        final String url = downloadUrl(message);
        setState(url, sourceTag, "download_active", 0, -1, null);
        Thread thread = new Thread(() -> fetch(context, url, sourceTag), "js-download");
        thread.setDaemon(true);
        thread.start();
    }

    private void fetch(Context context, String url, String sourceTag) {
        File file = new File(context.getCacheDir(), "ad_download_" + Integer.toHexString(url.hashCode()) + ".apk");
        long current = 0;
        long total = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (destroyed) {
                            throw new IOException("Download manager destroyed");
                        }
                        out.write(buffer, 0, n);
                        current += n;
                        setState(url, sourceTag, "download_active", current, total, null);
                    }
                }
            } finally {
                connection.disconnect();
            }
            setState(url, sourceTag, "download_finished", current, total, file.getPath());
        } catch (IOException e) {
            file.delete();
            setState(url, sourceTag, "download_failed", current, total, null);
        }
    }

    private String downloadUrl(JSONObject message) {
        JSONObject data = message.optJSONObject("data");
        String url = data == null ? "" : data.optString("download_url");
        return url.isEmpty() ? material.getAppInfo().getDownloadUrl() : url;
    }

    private JSONObject currentState(String url) {
        JSONObject state = states.get(url);
        if (state == null) {
            state = new JSONObject();
            try {
                state.put("status", "idle");
                state.put("download_url", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    private void setState(String url, String sourceTag, String status, long current, long total, String path) {
        JSONObject state = new JSONObject();
        try {
            state.put("status", status);
            state.put("download_url", url);
            state.put("current_bytes", current);
            state.put("total_bytes", total);
            state.put("source", sourceTag);
            state.put("in_landing_page", inLandingPage);
            state.putOpt("file_path", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        states.put(url, state);
        send(state);
    }

    private void send(JSONObject state) {
        if (!paused && !destroyed) {
            listener.onEvent(EVENT, state);
        }
    }

    public void onResume() {
        paused = false;
        for (Map.Entry<String, Boolean> subscription : subscriptions.entrySet()) {
            if (subscription.getValue()) {
                send(currentState(subscription.getKey()));
            }
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        destroyed = true;
        subscriptions.clear();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
