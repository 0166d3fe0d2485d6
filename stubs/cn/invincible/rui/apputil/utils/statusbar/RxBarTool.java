/*
 * Replacement for the private cn.invincible.rui library: hides the status bar of a screen.
 */
package cn.invincible.rui.apputil.utils.statusbar;

import android.app.Activity;
import android.view.WindowManager;

public class RxBarTool {

    private RxBarTool() {
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
