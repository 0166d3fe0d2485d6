/*
 * Replacement for the private cn.invincible.rui library: the app's version name.
 */
package cn.invincible.rui.apputil.utils.appmanager;

import android.content.Context;
import android.content.pm.PackageManager;

public class RxAppTool {

    private RxAppTool() {
    }

    /**
     * @return the versionName of the manifest, or "" when it cannot be read
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
