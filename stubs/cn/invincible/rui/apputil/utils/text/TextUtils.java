/*
 * Replacement for the private cn.invincible.rui library: text checks and the zero padding the
 * device commands are built with.
 */
package cn.invincible.rui.apputil.utils.text;

import java.util.Locale;

public class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNoEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * An optional minus sign and digits: "-12" yes, "1.0" no.
     */
    public static boolean isInteger(String text) {
        return text != null && text.matches("-?\\d+");
    }

    /**
     * Digits only: "50" yes, "-5" and "5.0" no.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /**
     * A decimal number as it is being typed: digits with at most one dot, "12", "12.", "12.5" and
     * ".5". No sign; "" and "." are not numbers.
     */
    public static boolean isDouble(String text) {
        return text != null && text.matches("\\d+\\.?\\d*|\\.\\d+");
    }

    /**
     * Pads text on the left with '0' to size characters, so a binary or decimal number fills a
     * fixed-width field: (8, "101") gives "00000101". Longer text is returned as it is.
     */
    public static String decimaSize(int size, String text) {
        StringBuilder sb = new StringBuilder(size);
        for (int i = text.length(); i < size; i++) {
            sb.append('0');
        }
        return sb.append(text).toString();
    }

    /**
     * The same padding as decimaSize, the number aligned to the right of the field: (4, "11") gives
     * "0011", (2, "3") gives "03".
     */
    public static String decimaSizeRight(int size, String text) {
        return decimaSize(size, text);
    }

    /**
     * Two digits at least: 5 gives "05", 12 gives "12".
     */
    public static String decimaDoubleSize(int value) {
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Two decimals: 42.857 gives "42.86".
     */
    public static String decimaDoubleFormat(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * text with the characters from start to end (exclusive) replaced by replacement.
     */
    public static String replaceString(String text, String replacement, int start, int end) {
        return text.substring(0, start) + replacement + text.substring(end);
    }

    /**
     * "" for null, else the text.
     */
    public static String showStr(String text) {
        return text == null ? "" : text;
    }
}
