// Stand-in for the ad SDK's MaterialUtils: reads settings out of an ad's material.
package com.bytedance.sdk.openadsdk.core.model;

public class MaterialUtils {
    public static int getDownloadMode(MaterialMeta material) {
        return material.getDownloadConf().optInt("download_mode");
    }

    public static int getAutoOpen(MaterialMeta material) {
        return material.getDownloadConf().optInt("auto_open");
    }
}
