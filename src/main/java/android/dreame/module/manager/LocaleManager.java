/*
 * Rebuilds a context's resources in a stored language. The single shared instance reads a language
 * tag from the app's settings file and, when one is there, returns a new context whose
 * configuration copies the old one with only the locale replaced.
 */
package android.dreame.module.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.dreame.module.LocalApplication;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleManager {
    private static final LocaleManager INSTANCE = new LocaleManager();

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context in the language that the user chose (a stored language tag); unchanged when none
     * is chosen.
     */
    public Context wrapContext(Context context) {
        String language = context.getSharedPreferences(LocalApplication.SETTINGS, Context.MODE_PRIVATE)
                .getString("language", null);
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        // Copying leaves the passed context's own configuration as it was.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // A BCP 47 tag such as zh-CN gives language zh and region CN.
        configuration.setLocale(Locale.forLanguageTag(language));
        return context.createConfigurationContext(configuration);
    }
}
