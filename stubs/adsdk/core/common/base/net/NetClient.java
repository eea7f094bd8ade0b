// Stand-in for the ad SDK's NetClient: makes HTTP requests that run on its background threads.
package adsdk.core.common.base.net;

import adsdk.core.common.base.net.request.BaseRequest;
import adsdk.core.common.base.net.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands out GET and POST requests that share one pool of daemon threads and one timeout in
 * milliseconds.
 */
public class NetClient {
    public interface NetCallback {
        void onResponse(BaseRequest request, NetResponse response);

        void onFailure(BaseRequest request, IOException e);
    }

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "net-client");
        thread.setDaemon(true);
        return thread;
    });
    private final int timeoutMillis;

    public NetClient(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public BaseRequest newGetRequest() {
        return new BaseRequest(this, "GET");
    }

    public PostRequest newPostRequest() {
        return new PostRequest(this);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }
}
