package unnamed;

/** The first weekday MonthAdapter starts its rows on (0 or less: the calendar's own). */
public final class DateConstraints {
    public final int firstDayOfWeek;

    public DateConstraints(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }
}
