// Stand-in for the ad SDK's ToolUtils.
package com.bytedance.sdk.openadsdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bytedance.sdk.openadsdk.core.SdkConfig;

public class ToolUtils {
    /** The host app's version code. */
    public static String getVersionCode() {
        Context context = SdkConfig.get().getContext();
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The tag under which downloads of an ad shown from this source type are logged. */
    public static String getSourceTag(int sourceType) {
        return "source_" + sourceType;
    }

    /**
     * Whether an intent should be resolved before it is started: from Android 11 on, an app
     * sees only some of the other apps, so a failed resolve proves nothing there.
     */
    public static boolean shouldCheckResolve(Context context) {
        return context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R;
    }

    public static String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
