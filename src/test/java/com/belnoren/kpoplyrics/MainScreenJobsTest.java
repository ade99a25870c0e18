/*
 * Exercises MainActivity's song lists: paging of the recent list, switching sections with bottom
 * navigation, the drawer and Back, failed loads and their retry, and the launch count that
 * triggers the in-app review. list waits until the shown fragment's adapter is set, then lays it
 * out so rows exist as children. shown returns the fragment currently in content_holder. settle
 * advances the main looper in small steps and draws the window between them so drawer animations
 * finish.
 */
package com.belnoren.kpoplyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.LatestSongsFragment;
import app.fragments.PagedSongsFragment;
import app.fragments.RecentSongsFragment2;

import com.belnoren.kpoplyrics.ui.activities.MainActivity;
import com.belnoren.kpoplyrics.ui.activities.SongActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class MainScreenJobsTest extends AppTest {

    private static RecyclerView list(MainActivity main) {
        // Searching under content_holder finds the list of the fragment shown now, not one left in
        // another part of the layout.
        SuperRecyclerView list = main.findViewById(R.id.content_holder).findViewById(R.id.list);
        waitFor(() -> list.getRecyclerView().getAdapter() != null);
        RecyclerView r = list.getRecyclerView();
        // Exact 1000×3000 specs give a fixed height, so only rows that fit in 3000 pixels become
        // children.
        r.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1000, 3000);
        return r;
    }

    private static String title(RecyclerView r, int child) {
        return ((TextView) r.getChildAt(child).findViewById(R.id.title)).getText().toString();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_holder);
    }

    static void settle(Activity main) {
        View decor = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifty steps of 20 ms advance one second of looper time. Drawing each step lets
        // draw-driven animation, such as the drawer's slide, progress.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    @Test
    public void pagingAppendsUntilLastPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView r = list(main);
        View progress = main.findViewById(R.id.content_holder).findViewById(R.id.progress_bar);
        // Each scroll to the bottom asks for the next page: 50 rows become 100, then 120. The
        // third scroll finds no further page, so the count stays at 120.
        for (int expected : new int[] {100, 120, 120}) {
            r.scrollBy(0, 1000000);
            waitFor(() -> r.getAdapter().getItemCount() == expected);
        }
        assertEquals(View.GONE, progress.getVisibility());
        // Runs anything still queued, so the second 120 check shows that no late page was
        // appended.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, r.getAdapter().getItemCount());
        assertEquals("Velvet Garden", title(r, r.getChildCount() - 1));
        // Shown again after Latest, the list starts over from the first page.
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.action_favorite);
        waitFor(() -> shown(main) instanceof LatestSongsFragment);
        list(main); // its page has come before it is left
        nav.setSelectedItemId(R.id.action_recent);
        waitFor(() -> shown(main) instanceof PagedSongsFragment);
        RecyclerView again = list(main);
        // The recent list is rebuilt with only its first 50 rows, starting again at the first
        // song.
        assertEquals(50, again.getAdapter().getItemCount());
        assertEquals("Velvet Signal", title(again, 0));
    }

    @Test
    public void navigationRowAndBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.action_favorite);
        waitFor(() -> shown(main) instanceof LatestSongsFragment);
        assertEquals("Velvet Garden", title(list(main), 0));
        nav.setSelectedItemId(R.id.action_popular);
        waitFor(() -> shown(main) instanceof RecentSongsFragment2);
        RecyclerView r = list(main);
        // The third row opens SongActivity with id 3.
        r.getChildAt(2).performClick();
        Intent song = shadowOf(main).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), song.getComponent().getClassName());
        assertEquals(3, song.getIntExtra("id", 0));

        main.findViewById(R.id.toggle_start_drawer).performClick();
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        // With the drawer open, the first Back only closes it; the section and the activity stay.
        main.onBackPressed();
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertTrue(shown(main) instanceof RecentSongsFragment2);
        // Each section is the one root entry, so Back from it leaves the app.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(main.isFinishing());
        // The second Back, with the drawer closed, finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedLoadsTellTheUserAndTheFailedPageIsAskedAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView r = list(main);
        View progress = main.findViewById(R.id.content_holder).findViewById(R.id.progress_bar);
        // The scroll asks for the second page while the service is down, so that load fails and
        // the error must be shown.
        withService(DOWN, () -> {
            r.scrollBy(0, 1000000);
            assertLoadError(progress);
        });
        ((PagedSongsFragment) shown(main)).onMoreAsked(50, 1, 49);
        waitFor(() -> r.getAdapter().getItemCount() == 100);
        // The first page of each section, refused.
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // Each section's first load is refused, and the looper is drained after every switch
        // before the error check.
        withService(refusing(), () -> {
            for (int item : new int[] {R.id.action_favorite, R.id.action_popular, R.id.action_recent}) {
                nav.setSelectedItemId(item);
                shadowOf(Looper.getMainLooper()).idle();
                assertLoadError(main.findViewById(R.id.content_holder).findViewById(R.id.progress_bar));
            }
        });
    }

    @Test
    public void launchesCountedReviewOn10th30th50th() throws Exception {
        // MainActivity keeps its launch count in this preferences file.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ui.activities.MainActivity", 0);
        // launchCounted is a static flag; it is reset before each build so the build counts a
        // launch again.
        Field counted = MainActivity.class.getDeclaredField("launchCounted");
        counted.setAccessible(true);
        // Stored counts 9, 10, 29 and 49 become 10, 11, 30 and 50. Only 10, 30 and 50 expect a
        // review request, so it is absent only when the count before was 10.
        for (int before : new int[] {9, 10, 29, 49}) {
            prefs.edit().putInt("launchCount", before).commit();
            counted.set(null, false);
            ShadowLog.clear();
            Robolectric.buildActivity(MainActivity.class).create();
            assertEquals(before + 1, prefs.getInt("launchCount", 0));
            // The review request is detected through the PlayCore log tag rather than through an
            // intent.
            assertEquals(before != 10, ShadowLog.getLogsForTag("PlayCore").stream()
                    .anyMatch(l -> l.msg.contains("requestInAppReview")));
        }
        // This time launchCounted is left set from the last build, so the count stays at 50: it is
        // counted once per process.
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(50, prefs.getInt("launchCount", 0));
    }
}
