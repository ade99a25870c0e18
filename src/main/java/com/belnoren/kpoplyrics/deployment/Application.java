/*
 * Reads the saved theme once at startup into both the static currentTheme and the instance
 * themeId. applyTheme later compares the saved value with themeId to decide whether an activity
 * must be rebuilt.
 */
package com.belnoren.kpoplyrics.deployment;

import android.app.Activity;
import android.content.Context;

import com.belnoren.kpoplyrics.R;

/**
 * The app object: holds the theme saved in the settings (int "theme" in prefs "kpoplyrics").
 */
public class Application extends android.app.Application {
    /** The theme in force, read by the settings screen to mark its button. */
    public static int currentTheme;
    /** When set, the first row of SongAdapter2 gets the small margin of the others. */
    public static boolean skipTopMargin;

    /** The theme each activity sets in onCreate. */
    public int themeId;

    @Override
    public void onCreate() {
        super.onCreate();
        themeId = currentTheme = savedTheme(this);
    }

    /**
     * Puts the theme just saved in force: when it differs from the one in use, it becomes the
     * app's theme and the activity is recreated with it.
     */
    public static void applyTheme(Activity activity) {
        Application app = (Application) activity.getApplication();
        int theme = savedTheme(app);
        // Equal values leave the activity alone, so calling this after a save that changed nothing
        // does nothing.
        if (theme != app.themeId) {
            app.themeId = currentTheme = theme;
            // recreate rebuilds the activity, and BaseActivity.onCreate then sets the new themeId.
            activity.recreate();
        }
    }

    private static int savedTheme(Context context) {
        return context.getSharedPreferences("kpoplyrics", Context.MODE_PRIVATE).getInt("theme", R.style.LightAppTheme);
    }
}
