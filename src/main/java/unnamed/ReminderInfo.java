/*
 * Value object for a reminder tied to a channel and a start time; equality, hashing and text form
 * are built from all five fields, each string required non-null. getUniqueKey uses only the
 * channel id and start time, so two reminders that differ only in name, icon or title share a key
 * even though they are not equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderInfo {

    public final String channelId;
    public final String channelName;
    public final String icon;
    public final String title;
    public final long startTimestamp;

    public ReminderInfo(String channelId, String channelName, String icon, String title, long startTimestamp) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(title, "title");
        this.channelId = channelId;
        this.channelName = channelName;
        this.icon = icon;
        this.title = title;
        this.startTimestamp = startTimestamp;
    }

    /**
     * Example: channel id news with start 1000 gives news:1000.
     */
    public final String getUniqueKey() {
        StringBuilder builder = new StringBuilder();
        String cid = this.channelId;
        builder.append(cid);
        builder.append(':');
        builder.append(this.startTimestamp);
        String key = builder.toString();
        return key;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (this == other) {
            return true;
        } else if (!(other instanceof ReminderInfo)) {
            return false;
        } else {
            if (!Intrinsics.areEqual(this.channelId, ((ReminderInfo) other).channelId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.channelName, ((ReminderInfo) other).channelName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.icon, ((ReminderInfo) other).icon)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, ((ReminderInfo) other).title)) {
                return false;
            } else {
                result = this.startTimestamp == ((ReminderInfo) other).startTimestamp;
                return result;
            }
        }
    }

    /**
     * Folds the four strings with the usual multiplier 31, then adds the timestamp reduced to 32
     * bits by XORing its high and low halves, as Long.hashCode does.
     */
    @Override
    public final int hashCode() {
        int hash = (((this.channelId.hashCode() * 31 + this.channelName.hashCode()) * 31 + this.icon.hashCode()) * 31 + this.title.hashCode()) * 31;
        long startTimestamp = this.startTimestamp;
        return hash + (int) (startTimestamp ^ startTimestamp >>> 32);
    }

    /**
     * Produces for example Reminder(channelId=a, channelName=b, icon=c, title=d, startTs=5).
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Reminder(channelId=");
        sb.append(this.channelId);
        sb.append(", channelName=");
        sb.append(this.channelName);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", startTs=");
        return sb.append(this.startTimestamp).append(")").toString();
    }
}
