/*
 * Stores and reads the chosen language code in shared preferences, and turns it into a Locale for
 * a context's resources.
 */
package helpers;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The display language picked in the language dialog, saved as its code (string "lang" in prefs
 * "kpoplyrics"; codes as in LanguageDialog, e.g. "ko", "zh-rTW").
 */
public class LanguagePrefs {
    private static final String PREFS = "kpoplyrics";
    private static final String KEY = "lang";

    /**
     * Saves the code at once (commit), since the caller may end the process right after.
     */
    public static void set(Context context, String code) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, code).commit();
    }

    /**
     * The saved code, or the device's language when none was picked.
     */
    public static String get(Context context) {
        // Unlike updateContext, this falls back to the device language instead of null.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, Locale.getDefault().getLanguage());
    }

    /**
     * A context whose resources use the saved language; the base itself when none was picked.
     */
    public static Context updateContext(Context base) {
        String code = base.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (code == null) {
            return base;
        }
        // "zh-rTW" is language zh, region TW
        String[] parts = code.split("-r");
        // A code without -r, such as ko, gives a language-only Locale; any parts beyond the second
        // are ignored.
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // Copying the configuration leaves the base context's own configuration unchanged.
        // createConfigurationContext returns a new context built on the copy.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
