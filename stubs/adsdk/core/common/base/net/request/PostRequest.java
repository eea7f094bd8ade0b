// Stand-in for the ad SDK's PostRequest: an HTTP POST with a JSON body.
package adsdk.core.common.base.net.request;

import adsdk.core.common.base.net.NetClient;

import java.nio.charset.StandardCharsets;

public class PostRequest extends BaseRequest {
    private String jsonBody;

    public PostRequest(NetClient client) {
        super(client, "POST");
    }

    public void setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
        addHeader("Content-Type", "application/json; charset=utf-8");
    }

    @Override
    protected byte[] getBody() {
        return jsonBody == null ? new byte[0] : jsonBody.getBytes(StandardCharsets.UTF_8);
    }
}
