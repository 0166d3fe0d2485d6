/*
 * Replacement for the private cn.invincible.rui library: a string store for code outside the
 * screens (the push receiver). It writes to SPUtils' preferences, where the screens read.
 */
package cn.invincible.rui.apputil.data.prefs;

import cn.invincible.rui.apputil.utils.storge.SPUtils;

public class PreferencesStore {

    private static final PreferencesStore INSTANCE = new PreferencesStore();

    private PreferencesStore() {
    }

    public static PreferencesStore getInstance() {
        return INSTANCE;
    }

    public void putString(String key, String value) {
        SPUtils.getInstance().putString(key, value);
    }
}
