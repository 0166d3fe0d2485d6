/*
 * Replacement for the private cn.invincible.rui library: reads colours and texts from resources.
 */
package cn.invincible.rui.apputil.utils.resource;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public class ResourceUtil {

    private ResourceUtil() {
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static CharSequence getText(Context context, @StringRes int resId) {
        return context.getText(resId);
    }
}
