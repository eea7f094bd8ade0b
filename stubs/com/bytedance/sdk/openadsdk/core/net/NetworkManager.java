// Stand-in for the ad SDK's NetworkManager: holds the SDK's HTTP client.
package com.bytedance.sdk.openadsdk.core.net;

import adsdk.core.common.base.net.NetClient;

public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    private final NetClient httpClient = new NetClient(10000);

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public NetClient getHttpClient() {
        return httpClient;
    }
}
