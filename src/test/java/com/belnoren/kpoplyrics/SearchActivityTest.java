/*
 * Checks the three search pages of SearchActivity. The song page searches the fields whose boxes
 * are ticked and shows them in its hint. Unticking every field warns the user and blocks the
 * search. The artist page returns artist names, and the OST page can also search by drama. Any
 * failed search must be shown. search types the keyword, clicks search, and waits for a new
 * adapter before reading the result titles.
 */
package com.belnoren.kpoplyrics;

import static com.belnoren.kpoplyrics.ListRows.list;
import static com.belnoren.kpoplyrics.ListRows.page;
import static com.belnoren.kpoplyrics.ListRows.titles;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.fragments.ArtistSearchFragment;
import app.fragments.SearchFragment;
import app.fragments.SearchResultFragment;

import com.belnoren.kpoplyrics.ui.activities.SearchActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTest {

    @Test
    public void songsByKeywordOverTickedFields() {
        View songs = page(Robolectric.buildActivity(SearchActivity.class).setup().get(), SearchResultFragment.class);
        // By default title and artist are ticked, as the hint below shows, and "velvet" finds 21
        // songs.
        assertEquals(21, search(songs, "velvet").size());
        tick(songs, R.id.artist_check, false);
        tick(songs, R.id.lyrics_check, true);
        // With title and lyrics ticked instead, "star" finds 40 songs and "velvet" only 11.
        assertEquals(40, search(songs, "star").size());
        assertEquals(11, search(songs, "velvet").size());
    }

    @Test
    public void hintFollowsTicksNoTickWarnsEmptySendsNothing() {
        View songs = page(Robolectric.buildActivity(SearchActivity.class).setup().get(), SearchResultFragment.class);
        EditText keyword = songs.findViewById(R.id.keyword);
        assertEquals("Search by Title or Artist ...", keyword.getHint().toString());
        tick(songs, R.id.lyrics_check, true);
        assertEquals("Search by Title, Artist, or Lyrics ...", keyword.getHint().toString());
        tick(songs, R.id.title_check, false);
        tick(songs, R.id.artist_check, false);
        assertEquals("Search by Lyrics ...", keyword.getHint().toString());
        // Unticking the last field shows the toast. The search button then sends nothing, so the
        // progress bar stays hidden.
        tick(songs, R.id.lyrics_check, false);
        assertEquals("Tick at least one field to search in", ShadowToast.getTextOfLatestToast());
        songs.findViewById(R.id.search_button).performClick();
        assertEquals(View.GONE, songs.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void artistAndOstTabs() {
        SearchActivity a = open(1);
        // The "tab" extra selects the pager page when the activity opens.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // The artist page lists artist names, and "velvet" finds only "Velvet Tide".
        assertEquals(List.of("Velvet Tide"), search(page(a, ArtistSearchFragment.class), "velvet"));
        a = open(2);
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // With title and artist ticked, the OST page finds the same 21 songs for "velvet" as the
        // song page.
        assertEquals(21, search(page(a, SearchFragment.class), "velvet").size());
    }

    @Test
    public void ostSearchByDramaAndFailedSearchesTellTheUser() {
        SearchActivity a = open(1);
        // page looks through every attached fragment, so the OST page is reached even though tab 1
        // is selected.
        View ost = page(a, SearchFragment.class);
        tick(ost, R.id.title_check, false);
        tick(ost, R.id.artist_check, false);
        tick(ost, R.id.drama_check, true);
        assertEquals("Search by Drama ...", ((EditText) ost.findViewById(R.id.keyword)).getHint().toString());
        // With only drama ticked, "blue sea" returns these four songs in this order.
        assertEquals(List.of("Electric Letter", "Quiet Runway", "Midnight Tide", "Neon Letter"), search(ost, "blue sea"));
        withService(DOWN, () -> {
            for (Class<?> c : List.of(SearchResultFragment.class, ArtistSearchFragment.class, SearchFragment.class)) {
                View p = page(a, c);
                ((EditText) p.findViewById(R.id.keyword)).setText("velvet");
                p.findViewById(R.id.search_button).performClick();
                assertLoadError(p.findViewById(R.id.progress_bar));
            }
        });
    }

    private static SearchActivity open(int tab) {
        // The activity is built with this intent, so onCreate sees the tab before the pager is set
        // up.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("tab", tab);
        return Robolectric.buildActivity(SearchActivity.class, i).setup().get();
    }

    private static void tick(View page, int id, boolean on) {
        ((CheckBox) page.findViewById(id)).setChecked(on);
    }

    /** Searches the page for the keyword and returns the titles found. */
    private static List<String> search(View page, String keyword) {
        ((EditText) page.findViewById(R.id.keyword)).setText(keyword);
        RecyclerView r = list(page);
        // A search installs a new adapter, so waiting for a different instance means the results
        // have arrived. A search that reused the old adapter would never satisfy this wait.
        RecyclerView.Adapter<?> shown = r.getAdapter();
        page.findViewById(R.id.search_button).performClick();
        waitFor(() -> r.getAdapter() != shown);
        return titles(r);
    }
}
