// Stand-in for HorizontalCalendar (not served): a plain strip of dates.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

/**
 * A horizontally scrolling strip of the dates from a start to an end date, inclusive, built into
 * a container view of the activity. The picked date is drawn on the selector colour; a tap picks
 * a date and tells the listener.
 */
public final class HorizontalCalendar {

    private final List<Calendar> dates = new ArrayList<>();
    private final List<TextView> cells = new ArrayList<>();
    private final int selectorColor;
    private int selectedPosition = -1;
    private HorizontalCalendarListener calendarListener;

    private HorizontalCalendar(Builder builder) {
        selectorColor = builder.selectorColor;
        Calendar day = midnight(builder.startDate);
        Calendar last = midnight(builder.endDate);
        for (; !day.after(last); day.add(Calendar.DATE, 1)) {
            dates.add((Calendar) day.clone());
        }

        final HorizontalScrollView scrollView = new HorizontalScrollView(builder.activity);
        LinearLayout strip = new LinearLayout(builder.activity);
        final int cellWidth = builder.activity.getResources().getDisplayMetrics().widthPixels / builder.datesOnScreen;
        // Each date is a single TextView with the day name, day number and month on three lines;
        // the library draws separate, configurable texts.
        SimpleDateFormat format = new SimpleDateFormat("EEE\nd\nMMM", Locale.getDefault());
        for (int i = 0; i < dates.size(); i++) {
            final int position = i;
            TextView cell = new TextView(builder.activity);
            cell.setGravity(Gravity.CENTER);
            cell.setText(format.format(dates.get(i).getTime()));
            cell.setOnClickListener(v -> pick(position));
            strip.addView(cell, new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            cells.add(cell);
        }
        scrollView.addView(strip);
        // Any ViewGroup works, since the strip is added to it as a child; the library instead
        // expects the id of a HorizontalCalendarView in the layout.
        ViewGroup container = builder.activity.findViewById(builder.containerViewId);
        container.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (builder.defaultSelectedDate != null) {
            select(dates.indexOf(midnight(builder.defaultSelectedDate)));
            // Once laid out, scroll so the picked date sits in the middle of the screen.
            final int shift = (selectedPosition - builder.datesOnScreen / 2) * cellWidth;
            scrollView.post(() -> scrollView.scrollTo(shift, 0));
        }
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        calendarListener = listener;
    }

    private void pick(int position) {
        // A tap only recolours the cells and tells the listener at once; the library also scrolls
        // the picked date to the centre.
        select(position);
        if (calendarListener != null) {
            calendarListener.onDateSelected((Calendar) dates.get(position).clone(), position);
        }
    }

    private void select(int position) {
        if (selectedPosition >= 0) {
            cells.get(selectedPosition).setBackgroundColor(Color.TRANSPARENT);
        }
        selectedPosition = position;
        if (position >= 0) {
            cells.get(position).setBackgroundColor(selectorColor);
        }
    }

    private static Calendar midnight(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    public static final class Builder {

        private final Activity activity;
        private final int containerViewId;
        private Calendar startDate;
        private Calendar endDate;
        private int datesOnScreen = 5;
        private Calendar defaultSelectedDate;
        private int selectorColor = Color.LTGRAY;

        /**
         * @param containerViewId the id of a ViewGroup in the activity's layout to build the strip in
         */
        public Builder(Activity activity, int containerViewId) {
            this.activity = activity;
            this.containerViewId = containerViewId;
        }

        /**
         * The first and the last date of the strip.
         */
        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            datesOnScreen = count;
            return this;
        }

        /**
         * The date picked at first; the listener is not told of it.
         */
        public Builder defaultSelectedDate(Calendar date) {
            defaultSelectedDate = date;
            return this;
        }

        public ConfigBuilder configure() {
            return new ConfigBuilder(this);
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }

    /**
     * The strip's look.
     */
    public static final class ConfigBuilder {

        private final Builder builder;

        private ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        /**
         * The background colour of the picked date.
         */
        public ConfigBuilder selectorColor(int color) {
            builder.selectorColor = color;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }
}
