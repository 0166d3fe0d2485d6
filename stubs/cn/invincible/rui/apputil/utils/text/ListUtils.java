/*
 * Replacement for the private cn.invincible.rui library: a list kept to a maximum length.
 */
package cn.invincible.rui.apputil.utils.text;

import java.util.List;

public class ListUtils {

    private ListUtils() {
    }

    /**
     * Appends value and drops the oldest entries while the list holds more than maxSize.
     */
    public static <T> void addListMap(List<T> list, T value, int maxSize) {
        list.add(value);
        while (list.size() > maxSize) {
            list.remove(0);
        }
    }
}
