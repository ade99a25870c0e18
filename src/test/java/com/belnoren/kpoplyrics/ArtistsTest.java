/*
 * Drives the artist screens through their lists: tab choice from the intent, rows opening artist,
 * group and song pages with the right extras, favourite state following its item through view
 * recycling, removed rows opening nothing, and error toasts when the service is down. The two
 * static helpers find a fragment's list, wait for its adapter and force a layout so rows exist to
 * click.
 */
package com.belnoren.kpoplyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnoren.kpoplyrics.ui.activities.ArtistPageActivity;
import com.belnoren.kpoplyrics.ui.activities.ArtistsActivity;
import com.belnoren.kpoplyrics.ui.activities.GroupPageActivity;
import com.belnoren.kpoplyrics.ui.activities.SongActivity;
import com.google.android.material.tabs.TabLayout;

import app.fragments.ArtistSongsFragment2;
import app.fragments.ArtistsFragment;
import app.fragments.ArtistsFragment2;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ArtistsTest extends AppTest {

    /** The laid-out rows of the list in the fragment of the given class, once loaded. */
    static RecyclerView rows(FragmentActivity a, Class<?> type) {
        // Takes the first attached fragment of the class; get() throws if there is none.
        Fragment f = a.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get();
        SuperRecyclerView list = f.getView().findViewById(R.id.list);
        // An adapter being set is taken as the sign that the list has loaded.
        waitFor(() -> list.getRecyclerView().getAdapter() != null);
        RecyclerView r = list.getRecyclerView();
        // Measuring with zero specs and laying out at 1000 by 3000 pixels gives the list room to
        // bind rows without a real window.
        r.measure(0, 0);
        r.layout(0, 0, 1000, 3000);
        return r;
    }

    /** Clicks a row and returns the activity it starts. */
    static Intent open(Activity a, RecyclerView r, int row, Class<?> expected) {
        r.getChildAt(row).performClick();
        // Robolectric only records the started intent; it is returned so the caller can check its
        // extras.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void tabsOpenArtistAndGroupPages() {
        // Tab 1 in the intent should open the pager on its second page.
        Intent in = new Intent().putExtra("tab", 1);
        ArtistsActivity a = Robolectric.buildActivity(ArtistsActivity.class, in).setup().get();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        Object[][] tabs = {{ArtistsFragment.class, ArtistPageActivity.class},
                {ArtistsFragment2.class, GroupPageActivity.class}};
        // Each pair is a list fragment and the page its rows open; both lists are expected to
        // start with the same artist and pass the same id, type and name.
        for (Object[] t : tabs) {
            RecyclerView r = rows(a, (Class<?>) t[0]);
            assertEquals(12, r.getAdapter().getItemCount());
            assertEquals("Seo Hana", ((TextView) r.getChildAt(0).findViewById(R.id.title)).getText().toString());
            Intent next = open(a, r, 0, (Class<?>) t[1]);
            assertEquals(1, next.getIntExtra("id", 0));
            assertEquals(1, next.getIntExtra("type", 0));
            assertEquals("Seo Hana", next.getStringExtra("name"));
        }
    }

    @Test
    public void artistPagesListSongsInEveryTab() {
        for (Class<? extends FragmentActivity> c : List.of(ArtistPageActivity.class, GroupPageActivity.class)) {
            // Both page activities take the same three extras, and five tabs are expected for this
            // artist.
            Intent in = new Intent().putExtra("id", 7).putExtra("type", 2).putExtra("name", "Lumen Five");
            FragmentActivity a = Robolectric.buildActivity(c, in).setup().get();
            TabLayout tabs = a.findViewById(R.id.tab_layout);
            assertEquals(5, tabs.getTabCount());
            RecyclerView r = rows(a, ArtistSongsFragment2.class);
            assertEquals(10, r.getAdapter().getItemCount());
            assertEquals(19, open(a, r, 1, SongActivity.class).getIntExtra("id", 0));
            // Selecting the last tab moves the pager away from page 0, so the later return checks
            // that the first list is built again.
            tabs.getTabAt(4).select();
            MainScreenJobsTest.settle(a); // the pager's scroll ends and leaves the first page
            assertEquals(4, tabs.getSelectedTabPosition());
            assertEquals(4, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
            // Back on the first tab, its list is made again from the first page.
            tabs.getTabAt(0).select();
            // FragmentPagerAdapter tags its pages as "android:switcher:" plus the pager id and
            // position, so this finds page 0 whichever instance now holds it.
            Fragment first = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
            // Both the view and the adapter are awaited, as the page is recreated and reloaded
            // asynchronously.
            waitFor(() -> first.getView() != null && ListRows.list(first.getView()).getAdapter() != null);
            assertEquals(10, ListRows.list(first.getView()).getAdapter().getItemCount());
        }
    }

    @Test
    public void favoriteStaysWithItsArtistAndAGoneRowOpensNothing() {
        ArtistsActivity a = Robolectric.buildActivity(ArtistsActivity.class).setup().get();
        for (Class<?> c : List.of(ArtistsFragment.class, ArtistsFragment2.class)) {
            RecyclerView r = rows(a, c);
            // The bottom of row 1 is the height of two rows, used to shrink the list so only two
            // rows are visible.
            int twoRows = r.getChildAt(1).getBottom();
            // With no view cache, a row scrolled off goes straight to the pool and is bound again
            // for another position.
            r.setItemViewCacheSize(0);
            r.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(twoRows, View.MeasureSpec.EXACTLY));
            r.layout(0, 0, 1000, twoRows);
            View first = r.getChildAt(0);
            // Marks the first artist as favourite through its own row view.
            first.findViewById(R.id.favorite_button).performClick();
            // Scrolled off, the first row's view is used for a row further down, then back.
            for (int i = 0; i < 100 && r.getChildAdapterPosition(first) <= 0; i++) {
                r.scrollBy(0, 10);
            }
            assertTrue(r.getChildAdapterPosition(first) > 0);
            // The reused view now shows another artist, so its button must not stay selected.
            assertFalse(first.findViewById(R.id.favorite_button).isSelected());
            r.scrollBy(0, -10000);
            // Back at the top, the first artist's row is selected again, so the state follows the
            // item rather than the view.
            assertTrue(r.getChildAt(0).findViewById(R.id.favorite_button).isSelected());
        }
        Intent in = new Intent().putExtra("id", 7).putExtra("type", 2).putExtra("name", "Lumen Five");
        ArtistPageActivity page = Robolectric.buildActivity(ArtistPageActivity.class, in).setup().get();
        RecyclerView r = rows(page, ArtistSongsFragment2.class);
        // The row view is kept before removal so it can be clicked after its item is gone.
        View row = r.getChildAt(0);
        ((ArtistSongsFragment2) page.getSupportFragmentManager().getFragments().stream()
                .filter(ArtistSongsFragment2.class::isInstance).findFirst().get()).onDismiss(r, new int[] {0});
        row.performClick();
        // Clicking the view of the removed item must start no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void failedListsTellTheUser() {
        // Every load inside this block goes to an address where nothing listens.
        withService(DOWN, () -> {
            ArtistsActivity a = Robolectric.buildActivity(ArtistsActivity.class).setup().get();
            // Both artist lists fail, so two toasts are awaited and both progress bars must be
            // gone.
            assertLoadError(ListRows.page(a, ArtistsFragment.class).findViewById(R.id.progress_bar),
                    ListRows.page(a, ArtistsFragment2.class).findViewById(R.id.progress_bar));
            Intent in = new Intent().putExtra("id", 7).putExtra("type", 2).putExtra("name", "Lumen Five");
            ArtistPageActivity page = Robolectric.buildActivity(ArtistPageActivity.class, in).setup().get();
            // The pager makes the pages of the first two language tabs.
            assertLoadError(page.getSupportFragmentManager().getFragments().stream()
                    .map(f -> f.getView().findViewById(R.id.progress_bar)).toArray(View[]::new));
        });
    }
}
