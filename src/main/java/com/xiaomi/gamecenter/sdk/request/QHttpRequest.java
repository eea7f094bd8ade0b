/*
 * Immutable description of one HTTP call that MiHttpUtils.execute runs: URL, GET or POST, raw body
 * bytes, extra headers and whether the body is form-encoded, built only through create.
 */
package com.xiaomi.gamecenter.sdk.request;

import java.util.Collections;
import java.util.Map;

/**
 * @Description 一次 HTTP 请求
 */
public class QHttpRequest {

    public enum RequestMethod {
        GET, POST
    }

    private final String url;
    private final RequestMethod method;
    /**
     * Written only for POST; execute never sends it with GET.
     */
    private final byte[] body;
    private final Map<String, String> headers;
    private final boolean formEncoded;

    private QHttpRequest(String url, RequestMethod method, byte[] body, Map<String, String> headers, boolean formEncoded) {
        this.url = url;
        this.method = method;
        this.body = body;
        // A null header map becomes an empty map, so execute can iterate the headers without a
        // null check.
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.formEncoded = formEncoded;
    }

    /**
     * @param formEncoded the body is a form (application/x-www-form-urlencoded)
     */
    public static QHttpRequest create(String url, RequestMethod method, byte[] body, Map<String, String> headers,
                                      boolean formEncoded) {
        return new QHttpRequest(url, method, body, headers, formEncoded);
    }

    public String getUrl() {
        return url;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isFormEncoded() {
        return formEncoded;
    }
}
