// Stand-in for the ad SDK's SdkConfig: what the app gave the SDK when it set it up.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private volatile Context context;
    private volatile String appId;

    public static SdkConfig get() {
        return INSTANCE;
    }

    /** Called when the app sets the SDK up. */
    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }
}
