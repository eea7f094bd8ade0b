package mimo.internal.core.common.base.util;

import android.content.Context;

/**
 * Looks resources up by name in the package of the application context the SDK is given once
 * with {@link #init(Context)}.
 */
public final class ResourceUtils {
    private static Context sContext;

    private ResourceUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    private static int getIdentifier(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }
}
