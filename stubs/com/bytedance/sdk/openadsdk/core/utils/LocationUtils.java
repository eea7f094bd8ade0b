// Stand-in for the ad SDK's LocationUtils: the device's last known location, when the app may
// read it.
package com.bytedance.sdk.openadsdk.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Needs fine or coarse location permission, then keeps the newest fix by time among every
 * provider's last known location and narrows its coordinates to float.
 */
public class LocationUtils {
    public static class AdLocation {
        public final float latitude;
        public final float longitude;

        AdLocation(float latitude, float longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** The last known location from any provider, or null. */
    public static AdLocation getLocation(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location latest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                latest = location;
            }
        }
        return latest == null ? null : new AdLocation((float) latest.getLatitude(), (float) latest.getLongitude());
    }
}
