package unnamed;

import java.util.Calendar;

/** The month MonthAdapter lays out (material's datepicker Month, which the library keeps package-private). */
public final class CalendarMonth {
    public final Calendar firstOfMonth;
    public final int daysInMonth;
    public final int daysInWeek;

    public CalendarMonth(Calendar firstOfMonth) {
        this.firstOfMonth = firstOfMonth;
        this.daysInMonth = firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        this.daysInWeek = firstOfMonth.getMaximum(Calendar.DAY_OF_WEEK);
    }
}
