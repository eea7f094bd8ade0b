// Stand-in for the ad SDK's AppEnvInfo: facts about the host app and device, read from the
// context the SDK was set up with.
package com.bytedance.sdk.openadsdk.core.env;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.bytedance.sdk.openadsdk.core.SdkConfig;

public class AppEnvInfo {
    public static String getAppName() {
        Context context = SdkConfig.get().getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersion() {
        Context context = SdkConfig.get().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(SdkConfig.get().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /** "wifi", "mobile" or "other" by the active network's type, or "none". */
    public static String getNetType() {
        ConnectivityManager manager = (ConnectivityManager) SdkConfig.get().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }
}
