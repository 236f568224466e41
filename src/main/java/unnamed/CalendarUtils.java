package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/** The UTC calendars DayOfWeekAdapter and MonthAdapter read (material's date picker keeps its dates in UTC). */
public final class CalendarUtils {
    private CalendarUtils() {}

    /** A UTC calendar at the given calendar's instant, or cleared (the epoch) when it is null. */
    public static Calendar utcCalendarOf(Calendar source) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (source == null) {
            utc.clear();
        } else {
            utc.setTimeInMillis(source.getTimeInMillis());
        }
        return utc;
    }

    /** A UTC copy of the given calendar. */
    public static Calendar copyOf(Calendar source) {
        return utcCalendarOf(source);
    }
}
