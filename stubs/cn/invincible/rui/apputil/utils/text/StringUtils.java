/*
 * Replacement for the private cn.invincible.rui library: a string check.
 */
package cn.invincible.rui.apputil.utils.text;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
