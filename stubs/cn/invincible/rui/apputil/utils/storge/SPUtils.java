/*
 * Replacement for the private cn.invincible.rui library: the app's key-value store, kept in the
 * application's SharedPreferences; objects are stored as Gson JSON.
 */
package cn.invincible.rui.apputil.utils.storge;

import android.content.Context;
import android.content.SharedPreferences;

import cn.invincible.rui.apputil.base.application.BaseApplication;

import com.google.gson.Gson;

public class SPUtils {

    /**
     * The one preferences file of the app; PreferencesStore writes here too.
     */
    private static final String FILE_NAME = "app_data";

    private static SPUtils sInstance;

    private final Context mContext;

    private final SharedPreferences mPreferences;

    private final Gson mGson = new Gson();

    private SPUtils(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Needs the application context, which BaseApplication.onCreate (or the first screen)
     * registers.
     */
    public static synchronized SPUtils getInstance() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            throw new IllegalStateException("SPUtils needs the application context; no BaseApplication has started");
        }
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new SPUtils(context);
        }
        return sInstance;
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * @return "" when the key is absent
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    /**
     * @return -1 when the key is absent
     */
    public int getInt(String key) {
        return mPreferences.getInt(key, -1);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putObject(String key, Object value) {
        putString(key, mGson.toJson(value));
    }

    /**
     * @return null when the key is absent
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = mPreferences.getString(key, null);
        return json == null ? null : mGson.fromJson(json, type);
    }
}
