/*
 * Replacement for the private cn.invincible.rui library: error-level logging to android.util.Log.
 */
package cn.invincible.rui.apputil.utils.log;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
