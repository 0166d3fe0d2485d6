/*
 * Replacement for the private cn.invincible.rui library: colours the status bar of a screen.
 */
package cn.invincible.rui.apputil.utils.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * An opaque status bar in the colour; the content stays below it.
     */
    public static void setColorNoTranslucent(Activity activity, @ColorInt int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
