package com.xiaomi.gamecenter.sdk.log;

/**
 * @Description 调试开关：测试环境
 */
public class DebugUtils {
    /**
     * Off unless the caller turns it on, or the JVM runs with -Dgamecenter.staging=true.
     */
    private static volatile boolean staging = Boolean.getBoolean("gamecenter.staging");

    public static boolean isStaging() {
        return staging;
    }

    public static void setStaging(boolean staging) {
        DebugUtils.staging = staging;
    }
}
