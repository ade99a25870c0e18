// Stand-in for HorizontalCalendar's listener (not served).
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

/**
 * Told when a date of the strip is picked.
 */
public abstract class HorizontalCalendarListener {

    /**
     * @param date     the picked date, at midnight
     * @param position its place in the strip, 0 for the first date
     */
    public abstract void onDateSelected(Calendar date, int position);
}
