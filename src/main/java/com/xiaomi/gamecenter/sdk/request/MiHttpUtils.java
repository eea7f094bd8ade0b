/*
 * Sends a QHttpRequest over HttpURLConnection on the calling thread and wraps the status and the
 * whole body in a QHttpResponse. The request's method, headers and form flag configure the
 * connection, and a POST with a body writes it. A status of 400 or more reads the error stream
 * instead of the input stream, so the body of a failed call is kept. An IOException is logged and
 * turned into null, and an opened connection is disconnected whether the call succeeds or fails.
 */
package com.xiaomi.gamecenter.sdk.request;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * @Description HTTP 请求执行
 */
public class MiHttpUtils {
    /**
     * Applied to both the connect and the read phase, so a stalled call can wait up to 15 s in
     * each.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * Runs the request on the calling thread.
     *
     * @param followRedirects 是否跟随重定向
     * @return the response with any status, or null when the request fails
     */
    public QHttpResponse execute(QHttpRequest request, boolean followRedirects) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setRequestMethod(request.getMethod().name());
            if (request.isFormEncoded()) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            }
            // Headers are set after the form Content-Type, so a caller's own Content-Type header
            // replaces it.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getMethod() == QHttpRequest.RequestMethod.POST && request.getBody() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody());
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new QHttpResponse(code, readAll(in));
        } catch (IOException e) {
            Logger.e("MiHttpUtils", "request failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The error stream can be null when there is no body; that case yields an empty array
        // instead of a failure.
        if (in == null) {
            return out.toByteArray();
        }
        try (InputStream input = in) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
