/*
 * Supplies the weekday header cells of a calendar grid, one cell per day of the week, starting
 * from a chosen first day and wrapping past the end of the week. Each cell shows a localized short
 * or narrow name and a spoken description built from the long name.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.play.player.R;

import java.util.Calendar;
import java.util.Locale;

public final class DayOfWeekAdapter extends BaseAdapter {
    public static final int dayNameStyle;
    public final Calendar calendar;
    public final int daysInWeek;
    public final int firstDayOfWeek;

    static {
        // Calendar.NARROW_FORMAT (4) is used from API 26; older versions fall back to
        // Calendar.SHORT (1).
        dayNameStyle = Build.VERSION.SDK_INT >= 26 ? 4 : 1;
    }

    public DayOfWeekAdapter() {
        Calendar utcCalendar = CalendarUtils.utcCalendarOf(null);
        this.calendar = utcCalendar;
        // Field 7 is Calendar.DAY_OF_WEEK, whose maximum is the length of the week, 7 for the
        // Gregorian calendar.
        this.daysInWeek = utcCalendar.getMaximum(7);
        this.firstDayOfWeek = utcCalendar.getFirstDayOfWeek();
    }

    @Override
    public int getCount() {
        return this.daysInWeek;
    }

    @Override
    public Object getItem(int i) {
        int i2 = this.daysInWeek;
        if (i >= i2) {
            return null;
        }
        // Maps a position to a day constant with one wrap: with firstDayOfWeek 2 (Monday),
        // position 6 gives 8, and subtracting 7 gives 1 (Sunday). Positions at or past the count
        // return null.
        int i3 = i + this.firstDayOfWeek;
        if (i3 > i2) {
            i3 -= i2;
        }
        return Integer.valueOf(i3);
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        int i2 = i + this.firstDayOfWeek;
        int i3 = this.daysInWeek;
        if (i2 > i3) {
            i2 -= i3;
        }
        // The shared calendar is set to this weekday only so that its names can be formatted.
        this.calendar.set(7, i2);
        Locale locale = textView.getResources().getConfiguration().locale;
        textView.setText(this.calendar.getDisplayName(7, dayNameStyle, locale));
        String string = viewGroup.getContext().getString(R.string.mtrl_picker_day_of_week_column_header);
        // The content description uses the long name (style 2) in the default locale, filled into
        // the column header format string.
        String displayName = this.calendar.getDisplayName(7, 2, Locale.getDefault());
        textView.setContentDescription(String.format(string, displayName));
        return textView;
    }

    /**
     * Takes the first day explicitly instead of the calendar's locale default; values from 1 to 7
     * keep the single wrap in the position mapping in range.
     */
    public DayOfWeekAdapter(int firstDayOfWeek) {
        Calendar utcCalendar = CalendarUtils.utcCalendarOf(null);
        this.calendar = utcCalendar;
        this.daysInWeek = utcCalendar.getMaximum(7);
        this.firstDayOfWeek = firstDayOfWeek;
    }
}
