/*
 * Replacement for the private cn.invincible.rui library: the base Application, which keeps the
 * application context for the utilities (SPUtils, ToastUtils) that need one.
 */
package cn.invincible.rui.apputil.base.application;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
    }

    /**
     * The application context, or null while no BaseApplication has been created and no screen
     * has registered one.
     */
    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * Used by the activity and fragment bases, so the utilities also work in an application that
     * does not extend this class. The first context registered stays.
     */
    public static void setAppContext(Context context) {
        if (sAppContext == null && context != null) {
            sAppContext = context.getApplicationContext();
        }
    }
}
