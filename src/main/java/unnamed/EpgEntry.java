package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * One programme of a channel's guide. start and end are Unix seconds (the panel's
 * "start_timestamp" / "stop_timestamp"); archive tells that the panel keeps a recording of it
 * ("has_archive").
 */
public final class EpgEntry {
    public final String title;
    public final String description;
    public final long start;
    public final long end;
    public final boolean archive;

    // Other names callers use for start and end.
    public final long startTime;
    public final long endTime;

    public EpgEntry(String title, String description, long start, long end, boolean archive) {
        this.title = title;
        this.description = description;
        this.start = start;
        this.end = end;
        this.archive = archive;
        this.startTime = start;
        this.endTime = end;
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** Start time in Unix seconds. */
    public long getStartTs() {
        return start;
    }

    /** Length in whole minutes, at least 1 when the programme has any length. */
    public int getDurationMinutes() {
        long seconds = end - start;
        if (seconds <= 0) {
            return 0;
        }
        return (int) Math.max(1L, (seconds + 59) / 60);
    }

    /** On air now. */
    public boolean isLive() {
        long now = nowSeconds();
        return start <= now && now < end;
    }

    public boolean isCurrent() {
        return isLive();
    }

    /** Already ended. */
    public boolean isPast() {
        return end <= nowSeconds();
    }

    public boolean isOver() {
        return isPast();
    }

    public boolean isExpired() {
        return isPast();
    }

    /** How much of the programme has run, 0 to 100. */
    public int progressPercent() {
        long length = end - start;
        if (length <= 0) {
            return 0;
        }
        long done = nowSeconds() - start;
        if (done <= 0) {
            return 0;
        }
        if (done >= length) {
            return 100;
        }
        return (int) (done * 100 / length);
    }

    public int getProgressPercent() {
        return progressPercent();
    }

    /** "HH:mm - HH:mm" in the device time zone. */
    public String timeRange() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(new Date(start * 1000)) + " - " + format.format(new Date(end * 1000));
    }

    public String getTimeLabel() {
        return timeRange();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgEntry)) {
            return false;
        }
        EpgEntry entry = (EpgEntry) other;
        return start == entry.start && end == entry.end && archive == entry.archive
                && Objects.equals(title, entry.title) && Objects.equals(description, entry.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, description, start, end, archive);
    }

    @Override
    public String toString() {
        return "EpgEntry(title=" + title + ", description=" + description + ", start=" + start + ", end=" + end + ", archive=" + archive + ")";
    }
}
