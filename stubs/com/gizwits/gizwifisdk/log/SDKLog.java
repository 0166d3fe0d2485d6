// Stand-in for the Gizwits SDK: its log, written to android.util.Log once
// GizWifiSDK.setLogLevel(GizLogPrintAll) has been called.
package com.gizwits.gizwifisdk.log;

import android.util.Log;

public class SDKLog {
    private static final String TAG = "GizWifiSDK";
    private static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }
}
