package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * Log helper of the mediation SDK: every line goes to logcat under one prefix so the SDK's lines
 * can be filtered together.
 */
public class MLog {
    private static final String PREFIX = "MiMediation-";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
