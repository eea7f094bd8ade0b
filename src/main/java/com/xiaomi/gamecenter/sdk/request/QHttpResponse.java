/*
 * Status code and full body bytes of a finished request; MiHttpUtils fills the body from the error
 * stream when the status is 400 or more.
 */
package com.xiaomi.gamecenter.sdk.request;

/**
 * @Description HTTP 响应
 */
public class QHttpResponse {
    private final int statusCode;
    private final byte[] body;

    public QHttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }
}
