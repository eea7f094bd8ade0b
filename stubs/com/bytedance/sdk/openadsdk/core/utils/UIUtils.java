// Stand-in for the ad SDK's UIUtils: screen sizes and unit conversion.
package com.bytedance.sdk.openadsdk.core.utils;

import android.content.Context;

public class UIUtils {
    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
