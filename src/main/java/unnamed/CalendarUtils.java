package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/** The UTC calendar DayOfWeekAdapter reads its weekdays from (material's date picker keeps it in UTC). */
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
}
