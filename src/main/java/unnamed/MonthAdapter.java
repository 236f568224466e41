/*
 * Adapter for one month's day grid. It always reports totalCells positions and offsets day 1 by
 * the weekday on which the month starts. Cells before the first day and after the last day are
 * hidden, and each visible cell is mapped to its day number and its time in milliseconds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.play.player.R;

import java.util.Calendar;

public final class MonthAdapter extends BaseAdapter {
    public static final int maxWeeksInMonth = CalendarUtils.utcCalendarOf(null).getMaximum(4);
    public static final int totalCells;
    public final CalendarMonth config;
    public final DateConstraints selection;
    public AnimationTracker overlay;

    static {
        int maximum = CalendarUtils.utcCalendarOf(null).getMaximum(5);
        // Fields 5 and 7 are DAY_OF_MONTH and DAY_OF_WEEK. For the Gregorian calendar this is 31 +
        // 7 - 1 = 37, enough for a 31-day month that starts in the last column (offset 6 plus 31
        // days).
        totalCells = CalendarUtils.utcCalendarOf(null).getMaximum(7) + maximum - 1;
    }

    public MonthAdapter(CalendarMonth calendarMonth, DateConstraints dateConstraints) {
        this.config = calendarMonth;
        this.selection = dateConstraints;
    }

    public final int firstDayOffset() {
        // A non-positive firstDayOfWeek in the constraints means unset, so the month calendar's
        // own first day is used.
        int first = this.selection.firstDayOfWeek;
        if (first <= 0) {
            first = this.config.firstOfMonth.getFirstDayOfWeek();
        }
        int offset = this.config.firstOfMonth.get(7) - first;

        // Wraps the offset into 0 to daysInWeek - 1: a month starting on Sunday (1) with Monday
        // (2) as the first day gives -1, which becomes 6.
        if (offset < 0) {
            offset += this.config.daysInWeek;
        }
        return offset;
    }

    @Override // android.widget.Adapter
    public Long getItem(int i) {
        if (i < firstDayOffset() || i > lastDayIndex()) {
            return null;
        }
        // Converts a position to a day of the month: with offset 2, position 5 is day 4.
        int dayAtPosition = i - firstDayOffset() + 1;
        Calendar calendar = CalendarUtils.copyOf(this.config.firstOfMonth);
        calendar.set(5, dayAtPosition);
        return Long.valueOf(calendar.getTimeInMillis());
    }

    public final int lastDayIndex() {
        // With offset 2 and a 30-day month, the last day sits at position 31.
        return (firstDayOffset() + this.config.daysInMonth) - 1;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return totalCells;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // Ids are the row index, so all cells in one week share an id.
        return i / this.config.daysInWeek;
    }

    @Override // android.widget.Adapter
    public boolean hasStableIds() {
        return true;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        // The overlay is created only once, from the context of the first parent it sees.
        if (this.overlay == null) {
            this.overlay = new AnimationTracker(context);
        }

        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_day, viewGroup, false);
        }

        int firstDayOffset = i - firstDayOffset();
        // Cells outside the month are GONE (8) and disabled. Days get VISIBLE (0), the month as
        // their tag, and a number formatted in the view's locale.
        if (firstDayOffset < 0 || firstDayOffset >= this.config.daysInMonth) {
            textView.setVisibility(8);
            textView.setEnabled(false);
        } else {
            int dayNumber = firstDayOffset + 1;
            textView.setTag(this.config);
            textView.setText(String.format(textView.getResources().getConfiguration().locale, "%d", Integer.valueOf(dayNumber)));
            textView.setVisibility(0);
            textView.setEnabled(true);
        }
        return textView;
    }
}
