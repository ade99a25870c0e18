/*
 * Drives the navigation drawer on Robolectric-built activities and checks what each entry does: it
 * may start a screen, share, open a dialog, or send feedback to the service inherited from
 * AppTest. click finds a row by its DrawerItem key, clicks it and returns the next intent the
 * activity's shadow recorded. assertStarts then compares that intent's target class with the
 * expected screen. Every test builds its own activities, so the only state they share is that
 * service.
 */
package com.belnoren.kpoplyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belnoren.kpoplyrics.ui.activities.ArtistsActivity;
import com.belnoren.kpoplyrics.ui.activities.CalendarActivity;
import com.belnoren.kpoplyrics.ui.activities.MainActivity;
import com.belnoren.kpoplyrics.ui.activities.MakeRequestActivity;
import com.belnoren.kpoplyrics.ui.activities.OSTActivity;
import com.belnoren.kpoplyrics.ui.activities.OfflineCollectionActivity;
import com.belnoren.kpoplyrics.ui.activities.ReportsActivity;
import com.belnoren.kpoplyrics.ui.activities.SNSActivity;
import com.belnoren.kpoplyrics.ui.activities.SearchActivity;
import com.belnoren.kpoplyrics.ui.activities.SettingsActivity;

import app.ui.dialog.AboutDialog;
import app.ui.dialog.FeedbackDialog;
import app.ui.dialog.RateDialog;
import lyricsservice.LyricsService.Feedback;
import models.DrawerItem;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DrawerTest extends AppTest {

    /** Clicks the drawer item with the key and returns the activity it starts, if any. */
    static Intent click(Activity a, String key) {
        // Every row whose key matches is clicked; the loop does not stop at the first match. If no
        // key matches, nothing is clicked and the result is whatever intent was already queued, or
        // null.
        ListView list = a.findViewById(R.id.drawer_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (((DrawerItem) list.getItemAtPosition(i)).getKey().equals(key)) {
                // There is no row view to pass, so the view is null; the position doubles as the
                // row id.
                list.performItemClick(null, i, i);
            }
        }
        // Reading the next started activity removes it from the shadow's queue. Each call
        // therefore sees only what its own click started, as long as every earlier start has been
        // read.
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertStarts(Class<?> c, Intent i) {
        // A null intent, or one without a component, fails here with a NullPointerException rather
        // than an assertion message.
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    @Test
    public void itemsStartTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pairs of drawer key and expected activity class, held as Object so the loop below casts
        // each half back.
        Object[][] items = {{"calendar", CalendarActivity.class}, {"search", SearchActivity.class},
                {"sns", SNSActivity.class}, {"request", MakeRequestActivity.class},
                {"offline", OfflineCollectionActivity.class}, {"stats", ReportsActivity.class}};
        for (Object[] item : items) {
            Intent next = click(main, (String) item[0]);
            assertStarts((Class<?>) item[1], next);
            // Builds each target with the exact intent the drawer sent, so that screen must set up
            // with those extras.
            Robolectric.buildActivity((Class<? extends Activity>) item[1], next).setup();
        }
        // On the main screen the "recent" entry starts no activity, so click returns null.
        assertNull(click(main, "recent"));
        Intent share = click(main, "share");
        // Share goes through a chooser; the SEND intent it offers is carried in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Pairs of header view id and expected "tab" extra: groups gives 1 and artists gives 0.
        // Because getIntExtra defaults to 0, the artists check also passes when no extra is sent.
        int[][] panel = {{R.id.drawer_item_groups, 1}, {R.id.drawer_item_artists, 0}};
        for (int[] p : panel) {
            main.findViewById(p[0]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertStarts(ArtistsActivity.class, next);
            assertEquals(p[1], next.getIntExtra("tab", 0));
        }
        main.findViewById(R.id.drawer_item_ost).performClick();
        assertStarts(OSTActivity.class, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.settings_button).performClick();
        assertStarts(SettingsActivity.class, shadowOf(main).getNextStartedActivity());

        // From the search screen these three keys lead back to MainActivity instead of doing
        // nothing.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (String key : new String[] {"recent", "popular", "favorites"}) {
            assertStarts(MainActivity.class, click(search, key));
        }
    }

    @Test
    public void dialogsAndFeedback() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "rate");
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        click(main, "about");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);
        // type 1 clicks "report" and type 2 clicks "request-feature"; the same number is the type
        // expected in the stored Feedback.
        for (int type = 1; type <= 2; type++) {
            click(main, type == 1 ? "report" : "request-feature");
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof FeedbackDialog);
            // The count is taken before sending, so the new entry is expected at index sent.
            int sent = service.feedback().size();
            // The first click with the text still empty must leave the dialog open, and no
            // feedback is expected from it.
            d.findViewById(R.id.rate).performClick();
            assertTrue(d.isShowing());
            ((EditText) d.findViewById(R.id.request)).setText("Idea " + type);
            d.findViewById(R.id.rate).performClick();
            // Sending happens off the click, so waitFor polls until the service holds one more
            // entry.
            waitFor(() -> service.feedback().size() > sent);
            assertEquals(sent + 1, service.feedback().size());
            // For type 2 the entry at index sent must equal Feedback(2, "Idea 2").
            assertEquals(new Feedback(type, "Idea " + type), service.feedback().get(sent));
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void snsButtonsOpenLinks() {
        SNSActivity sns = Robolectric.buildActivity(SNSActivity.class).setup().get();
        ViewGroup buttons = sns.findViewById(R.id.button_holder);
        Set<String> links = new HashSet<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Each child of the holder is clicked in turn, and each click must start a VIEW intent
            // on an http(s) link.
            buttons.getChildAt(i).performClick();
            Intent next = shadowOf(sns).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertTrue(next.getDataString().startsWith("http"));
            links.add(next.getDataString());
        }
        // Duplicate links collapse in the set, so this requires exactly five different URLs among
        // the buttons.
        assertEquals(5, links.size());
    }
}
