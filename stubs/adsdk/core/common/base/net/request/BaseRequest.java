// Stand-in for the ad SDK's BaseRequest: one HTTP request (GET unless a subclass says otherwise),
// sent with HttpURLConnection on the client's background thread.
package adsdk.core.common.base.net.request;

import adsdk.core.common.base.net.NetClient;
import adsdk.core.common.base.net.NetResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects a URL and headers, then enqueue runs the request on the client's pool and calls back on
 * that worker thread: onFailure for an IOException, else onResponse. Status codes of 400 or more
 * read the error stream, and the body is decoded as UTF-8.
 */
public class BaseRequest {
    private final NetClient client;
    private final String method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String url;

    public BaseRequest(NetClient client, String method) {
        this.client = client;
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    /** The body to send, or null for none. */
    protected byte[] getBody() {
        return null;
    }

    public void enqueue(final NetClient.NetCallback callback) {
        client.getExecutor().execute(() -> {
            NetResponse response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.onFailure(BaseRequest.this, e);
                return;
            }
            callback.onResponse(BaseRequest.this, response);
        });
    }

    private NetResponse execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(client.getTimeoutMillis());
            connection.setReadTimeout(client.getTimeoutMillis());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(body);
            }
            int code = connection.getResponseCode();
            Map<String, String> responseHeaders = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    responseHeaders.put(header.getKey(), String.join(", ", header.getValue()));
                }
            }
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new NetResponse(code, responseHeaders, in == null ? null : readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
