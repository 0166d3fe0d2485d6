/*
 * Replacement for the private cn.invincible.rui library: whether the location service is on.
 */
package cn.invincible.rui.apputil.utils.location;

import android.content.Context;
import android.location.LocationManager;

public class LocUtils {

    private LocUtils() {
    }

    /**
     * True when the GPS or the network location provider is enabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
