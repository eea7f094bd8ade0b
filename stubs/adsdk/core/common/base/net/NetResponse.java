// Stand-in for the ad SDK's NetResponse: the status code, headers and body of an HTTP answer.
package adsdk.core.common.base.net;

import java.util.Map;

public class NetResponse {
    private final int code;
    private final Map<String, String> headers;
    private final String body;

    public NetResponse(int code, Map<String, String> headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
