/*
 * Replacement for the private cn.invincible.rui library: the Wi-Fi network the phone is on and the
 * networks around it, from WifiManager.
 */
package cn.invincible.rui.apputil.utils.net;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {

    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private NetworkUtils() {
    }

    /**
     * @return the SSID without quotes, or "" when the phone is on no Wi-Fi network or the SSID may
     * not be read (no location permission)
     */
    public static String getCurentWifiSSID(Context context) {
        WifiManager wifiManager = wifiManager(context);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * @return the last scan's networks; empty, never null, when there are none
     */
    public static List<ScanResult> getCurrentWifiScanResult(Context context) {
        WifiManager wifiManager = wifiManager(context);
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
