/*
 * Checks the calendar screen against what the service serves per day: the first list is today's
 * songs, tapping a day cell replaces the list with that day's songs, a late reply for an earlier
 * day does not overwrite a later pick, and a failed load shows the error toast. served fetches the
 * expected titles straight from the service with Gson.
 */
package com.belnoren.kpoplyrics;

import static com.belnoren.kpoplyrics.ListRows.list;
import static com.belnoren.kpoplyrics.ListRows.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.kpoplyrics.ui.activities.CalendarActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CalendarActivityTest extends AppTest {

    @Test
    public void pickedDateLoadsItsSongsFromPageOne() throws Exception {
        // Cells 4 and 9 are 5 and 10 January: days with songs while the year is the data's, 2026.
        Calendar day = Calendar.getInstance();
        // Expected titles are read before the activity opens, so they don't depend on screen
        // state.
        List<String> today = served(day);
        day.set(Calendar.DAY_OF_YEAR, 5);
        List<String> jan5 = served(day);
        day.set(Calendar.DAY_OF_YEAR, 10);
        List<String> jan10 = served(day);
        // Requests made while this recorder is open are counted in sent.count.
        ListRows.Requests sent = new ListRows.Requests();
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        RecyclerView list = list(a.getWindow().getDecorView());
        waitFor(() -> list.getAdapter() != null);
        assertEquals(today, titles(list));
        // Reaches the row of day cells by position inside calendarView, so a change in that view's
        // nesting breaks this line.
        ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.calendarView)).getChildAt(0)).getChildAt(0);
        // One cell per day of the year so far plus one: on day 40 there are 41 cells, cell i is
        // day i+1, and today is cell 39, second from the end.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 1, strip.getChildCount());
        // The highlighted date on open is today, whose songs are listed.
        View todayCell = strip.getChildAt(strip.getChildCount() - 2);
        // Today's cell is the highlighted one on open, drawn with a ColorDrawable of exactly this
        // colour.
        assertEquals(Color.parseColor("#E44242"), ((ColorDrawable) todayCell.getBackground()).getColor());
        strip.getChildAt(4).performClick();
        // Waits on the list contents rather than a fixed delay, since the load is asynchronous.
        waitFor(() -> titles(list).equals(jan5));
        strip.getChildAt(9).performClick();
        waitFor(() -> titles(list).equals(jan10));
        // Closed before counting so no later request changes the number.
        sent.close();
        // Each list asked for more when laid out; past the last page nothing was sent.
        assertEquals(3, sent.count.get());
    }

    @Test
    public void lateFirstReplyLeavesThePickedDateAndFailuresTellTheUser() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_YEAR, 5);
        List<String> jan5 = served(day);
        // The first request, for today, is held back until the picked date's songs are shown.
        CountDownLatch first = new CountDownLatch(1);
        // The default selector is JVM-wide, so it is saved here and put back in finally.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            final AtomicBoolean held = new AtomicBoolean();

            @Override
            public List<Proxy> select(URI uri) {
                try {
                    // getAndSet makes only the first proxy lookup block, which holds that
                    // connection before it is made; later lookups pass straight through.
                    if (!held.getAndSet(true)) {
                        // Waits at most 10 seconds, so a broken test cannot hang.
                        first.await(10, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
            RecyclerView list = list(a.getWindow().getDecorView());
            ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.calendarView)).getChildAt(0)).getChildAt(0);
            strip.getChildAt(4).performClick();
            waitFor(() -> titles(list).equals(jan5));
            first.countDown();
            // Fifty passes of idling and 20 ms sleeps give about one second for the late reply to
            // arrive and be handled before the check.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // The picked day's titles must still show, so the stale reply for today was dropped.
            assertEquals(jan5, titles(list));
        } finally {
            ProxySelector.setDefault(old);
        }
        // With nothing listening, the single list's progress bar must go and one toast appear.
        withService(DOWN, () -> {
            CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
            assertLoadError(a.findViewById(R.id.progress_bar));
        });
    }

    /** The titles the lyrics service holds for the day. */
    private static List<String> served(Calendar day) throws Exception {
        // Formats the day in the JVM's default time zone, the same clock the Calendar passed in
        // uses.
        URL url = new URL(service.url() + "songs/date?date=" + new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        List<String> t = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            // Gson reads the array as a List of Maps, and only each song's title is kept, in the
            // order served.
            for (Object song : new Gson().fromJson(in, List.class)) {
                t.add((String) ((Map<?, ?>) song).get("title"));
            }
        }
        return t;
    }
}
