/*
 * Replacement for the private cn.invincible.rui library: toasts through the application context.
 * A new toast replaces the one still showing.
 */
package cn.invincible.rui.apputil.utils.toast;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import cn.invincible.rui.apputil.base.application.BaseApplication;

public class ToastUtils {

    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(@StringRes int resId) {
        show(context().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(@StringRes int resId) {
        show(context().getText(resId), Toast.LENGTH_LONG);
    }

    /**
     * @param duration in milliseconds; up to 2000 shows a short toast, longer a long one
     */
    public static void getSingleToast(@StringRes int resId, int duration) {
        show(context().getText(resId), duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    private static void show(CharSequence text, int length) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context(), text, length);
        sToast.show();
    }

    private static Context context() {
        return BaseApplication.getAppContext();
    }
}
