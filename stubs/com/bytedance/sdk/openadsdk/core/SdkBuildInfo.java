// Stand-in for the ad SDK's SdkBuildInfo: the version of this build of the SDK.
package com.bytedance.sdk.openadsdk.core;

public class SdkBuildInfo {
    public static final String VERSION_NAME = "1.0.0";
    public static final int UPDATE_VERSION_CODE = 100;
}
