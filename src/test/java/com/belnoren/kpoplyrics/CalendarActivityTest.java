package com.belnoren.kpoplyrics;

import static com.belnoren.kpoplyrics.ListRows.list;
import static com.belnoren.kpoplyrics.ListRows.titles;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoren.kpoplyrics.ui.activities.CalendarActivity;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CalendarActivityTest extends AppTest {

    @Test
    public void pickedDateLoadsItsSongsFromPageOne() throws Exception {
        // Cells 4 and 9 are 5 and 10 January: days with songs while the year is the data's, 2026.
        Calendar day = Calendar.getInstance();
        List<String> today = served(day);
        day.set(Calendar.DAY_OF_YEAR, 5);
        List<String> jan5 = served(day);
        day.set(Calendar.DAY_OF_YEAR, 10);
        List<String> jan10 = served(day);
        ListRows.Requests sent = new ListRows.Requests();
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        RecyclerView list = list(a.getWindow().getDecorView());
        waitFor(() -> list.getAdapter() != null);
        assertEquals(today, titles(list));
        ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.calendarView)).getChildAt(0)).getChildAt(0);
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 1, strip.getChildCount());
        // The highlighted date on open is today, whose songs are listed.
        View todayCell = strip.getChildAt(strip.getChildCount() - 2);
        assertEquals(Color.parseColor("#E44242"), ((ColorDrawable) todayCell.getBackground()).getColor());
        strip.getChildAt(4).performClick();
        waitFor(() -> titles(list).equals(jan5));
        strip.getChildAt(9).performClick();
        waitFor(() -> titles(list).equals(jan10));
        sent.close();
        // Each list asked for more when laid out; past the last page nothing was sent.
        assertEquals(3, sent.count.get());
    }

    /** The titles the lyrics service holds for the day. */
    private static List<String> served(Calendar day) throws Exception {
        URL url = new URL(service.url() + "songs/date?date=" + new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        List<String> t = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            for (Object song : new Gson().fromJson(in, List.class)) {
                t.add((String) ((Map<?, ?>) song).get("title"));
            }
        }
        return t;
    }
}
