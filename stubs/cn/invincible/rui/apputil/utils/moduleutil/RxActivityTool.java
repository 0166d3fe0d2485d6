/*
 * Replacement for the private cn.invincible.rui library: starts and finishes activities.
 */
package cn.invincible.rui.apputil.utils.moduleutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;

public class RxActivityTool {

    private RxActivityTool() {
    }

    public static void skipActivity(Context context, Class<? extends Activity> goal) {
        skipActivity(context, goal, null);
    }

    public static void skipActivity(Context context, Class<? extends Activity> goal, Bundle bundle) {
        Intent intent = new Intent(context, goal);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(context, intent);
    }

    /**
     * Starts goal and finishes context when it is an activity.
     */
    public static void skipActivityAndFinish(Context context, Class<? extends Activity> goal) {
        skipActivity(context, goal);
        finish(context);
    }

    /**
     * Starts goal as the only activity of a new task, closing every other screen.
     */
    public static void skipActivityAndFinishAll(Context context, Class<? extends Activity> goal) {
        Intent intent = new Intent(context, goal);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        finish(context);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * Opens the system's Wi-Fi network picker.
     */
    public static void skipActivityPICK_WIFI(Activity activity) {
        activity.startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
