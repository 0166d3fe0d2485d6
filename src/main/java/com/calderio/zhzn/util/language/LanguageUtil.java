package com.calderio.zhzn.util.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Switches the language the app's resources are read in.
 */
public class LanguageUtil {

    /**
     * Sets the locale on the context's resources and on the application's, so screens opened
     * afterwards use it too.
     */
    public static void changeAppLanguage(Context context, Locale locale) {
        updateLocale(context.getResources(), locale);
        // The application context has its own resources; without this, screens opened later would
        // still read the old locale.
        updateLocale(context.getApplicationContext().getResources(), locale);
    }

    private static void updateLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Changes the configuration object read from these resources, then hands it back with the
        // same metrics.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, metrics);
    }
}
