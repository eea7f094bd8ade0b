// Stand-in for the page renderer's UIThreadUtils: runs work on the main thread.
package com.lynx.tasm.utils;

import android.os.Handler;
import android.os.Looper;

public class UIThreadUtils {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
