/*
 * Checks SettingsActivity. Picking the dark theme stores it and recreates the activity with a dark
 * theme. The language dialog lists 28 languages and filters them by prefix. Choosing one saves it,
 * starts MainActivity in a fresh task and then exits the process. The exit is caught with a
 * temporary SecurityManager so the test JVM keeps running.
 */
package com.belnoren.kpoplyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.kpoplyrics.deployment.Application;
import com.belnoren.kpoplyrics.ui.activities.MainActivity;
import com.belnoren.kpoplyrics.ui.activities.SettingsActivity;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import helpers.LanguagePrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

    @Test
    public void themeIsSavedAndApplied() {
        // The controller is kept because the theme change recreates the activity, and get() then
        // returns the new instance.
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity first = c.get();
        assertTrue(first.findViewById(R.id.light_theme).isSelected());
        first.findViewById(R.id.dark_theme).performClick();
        // Runs the queued recreate so the new activity exists before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivity now = c.get();
        assertNotSame(first, now);
        // The theme is stored as a style resource id under "theme" in the "kpoplyrics"
        // preferences, and it is also held in Application.currentTheme.
        assertEquals(R.style.DarkAppTheme, now.getSharedPreferences("kpoplyrics", Context.MODE_PRIVATE).getInt("theme", 0));
        assertEquals(R.style.DarkAppTheme, Application.currentTheme);
        assertTrue(now.findViewById(R.id.dark_theme).isSelected());
        assertFalse(now.findViewById(R.id.light_theme).isSelected());
        TypedValue v = new TypedValue();
        // isLightTheme resolves to 0 (false) on the dark theme.
        now.getTheme().resolveAttribute(android.R.attr.isLightTheme, v, true);
        assertEquals(0, v.data);
    }

    private static String title(RecyclerView r, int row, int id) {
        // Lays the list out on every call because filtering changes the rows.
        r.measure(0, 0);
        r.layout(0, 0, 1000, 3000);
        return ((TextView) r.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void languageDialogListsFiltersAndRestarts() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.findViewById(R.id.ui_lang).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView r = ((SuperRecyclerView) d.findViewById(R.id.list)).getRecyclerView();
        RecyclerView.Adapter<?> adapter = r.getAdapter();
        assertEquals(28, adapter.getItemCount());
        assertEquals("English", title(r, 0, R.id.title));
        // The English row hides its localized title, while the second row shows one.
        assertFalse(r.getChildAt(0).findViewById(R.id.localized_title).isShown());
        assertTrue(r.getChildAt(1).findViewById(R.id.localized_title).isShown());

        // Matching is by prefix and ignores case: "Bahasa" and "bahasa" both leave 2 rows, and the
        // empty prefix restores all 28. Filtering does not finish inside filter(), so each step
        // waits for the count.
        for (String prefix : new String[] {"Bahasa", "", "bahasa"}) {
            ((Filterable) adapter).getFilter().filter(prefix);
            waitFor(() -> adapter.getItemCount() == (prefix.isEmpty() ? 28 : 2));
        }
        // After the last filter the second of the two rows is "Bahasa Melayu".
        assertEquals("Bahasa Melayu", title(r, 1, R.id.title));

        SecurityManager old = System.getSecurityManager();
        int[] status = {-1};
        // Allows every permission but stops System.exit. It records the status and throws, and the
        // SecurityException then escapes performClick.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) { }
            @Override public void checkExit(int s) { status[0] = s; throw new SecurityException(); }
        });
        try {
            r.getChildAt(1).performClick();
            // Reached only if the click did not try to exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals(0, status[0]);
        } finally {
            // Restored in finally so later tests run under the original manager.
            System.setSecurityManager(old);
        }
        // The chosen language is saved before the exit, as "ms" for Bahasa Melayu.
        assertEquals("ms", LanguagePrefs.get(a));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The restart must clear the old task, so the flags are exactly NEW_TASK | CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
