/*
 * Opens OSTActivity and checks its two lists: paged OST songs and the list of dramas. It also
 * checks the search button that starts SearchActivity on its OST tab, the drawer toggle, and error
 * display when the service is down. A ListRows.Requests selector counts the http connections made
 * while the screen loads its lists.
 */
package com.belnoren.kpoplyrics;

import static com.belnoren.kpoplyrics.ListRows.list;
import static com.belnoren.kpoplyrics.ListRows.page;
import static com.belnoren.kpoplyrics.ListRows.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.PagedRecentSongsFragment;
import app.fragments.RecentSongsFragment;

import com.belnoren.kpoplyrics.ui.activities.OSTActivity;
import com.belnoren.kpoplyrics.ui.activities.SearchActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OstActivityTest extends AppTest {

    @Test
    public void ostSongsAndDramasThenSearchOnOstTab() {
        // The counter is installed before the activity is built so the first loads are counted as
        // well.
        ListRows.Requests sent = new ListRows.Requests();
        OSTActivity a = Robolectric.buildActivity(OSTActivity.class).setup().get();
        RecyclerView songs = list(page(a, PagedRecentSongsFragment.class));
        RecyclerView dramas = list(page(a, RecentSongsFragment.class));
        // Both fragments fill their lists separately, so the test waits for both adapters before
        // reading rows.
        waitFor(() -> songs.getAdapter() != null && dramas.getAdapter() != null);
        List<String> t = titles(songs);
        // The OST songs fit in one page of 15 rows, newest first with "Velvet Garden".
        assertEquals(15, t.size());
        assertEquals("Velvet Garden", t.get(0));
        assertEquals(List.of("별의 정원", "푸른 바다의 약속", "우리들의 계절", "한밤의 부엌"), titles(dramas));

        a.findViewById(R.id.search_button).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
        // The search button opens SearchActivity on tab 2, the OST tab.
        assertEquals(2, i.getIntExtra("tab", 0));
        // Closed before the count is checked, so later connections from other tests cannot change
        // it.
        sent.close();
        // Both lists asked for more when laid out; past their one page nothing was sent.
        assertEquals(2, sent.count.get());

        a.findViewById(R.id.toggle_start_drawer).performClick();
        // Draws and advances the looper so the drawer finishes opening before isDrawerOpen is
        // asked.
        MainScreenJobsTest.settle(a);
        assertTrue(a.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void failedListsTellTheUser() {
        // The activity is built while the service is down, so both lists fail on their first load
        // and both must show the error.
        withService(DOWN, () -> {
            OSTActivity a = Robolectric.buildActivity(OSTActivity.class).setup().get();
            assertLoadError(page(a, PagedRecentSongsFragment.class).findViewById(R.id.progress_bar),
                    page(a, RecentSongsFragment.class).findViewById(R.id.progress_bar));
        });
    }
}
