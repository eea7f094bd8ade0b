// Stand-in for the ad SDK's Logger: writes to the Android log.
package adsdk.core.common.base.utils;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
