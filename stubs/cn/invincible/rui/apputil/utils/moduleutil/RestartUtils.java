/*
 * Replacement for the private cn.invincible.rui library: tells whether the app was started through
 * its launch screen. The launch screen sets STATUS_NORMAL; a process the system restarted to
 * restore a screen still has STATUS_KILLED, and BaseActivity then calls the screen's restartApp.
 */
package cn.invincible.rui.apputil.utils.moduleutil;

public class RestartUtils {

    public static final int STATUS_KILLED = -1;

    public static final int STATUS_NORMAL = 2;

    private static final RestartUtils INSTANCE = new RestartUtils();

    private int mAppStatus = STATUS_KILLED;

    private RestartUtils() {
    }

    public static RestartUtils getInstance() {
        return INSTANCE;
    }

    public void setAppStatus(int appStatus) {
        mAppStatus = appStatus;
    }

    public int getAppStatus() {
        return mAppStatus;
    }
}
