/*
 * Value holder pairing a creation time with a channel list; equals, hashCode and toString all use
 * both fields.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelSnapshot {
    public final long createdAt;
    public final List channels;

    public ChannelSnapshot(long j, List list) {
        this.createdAt = j;
        this.channels = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelSnapshot)) {
            return false;
        }
        ChannelSnapshot channelSnapshot = (ChannelSnapshot) obj;
        if (this.createdAt != channelSnapshot.createdAt) {
            return false;
        }
        return Intrinsics.areEqual(this.channels, channelSnapshot.channels);
    }

    @Override
    public final int hashCode() {
        long j = this.createdAt;
        // The long is folded to an int by XOR of its two 32-bit halves, multiplied by 31, plus the
        // list's hash. Example: createdAt = 1 gives 31 plus the list hash.
        return this.channels.hashCode() + (((int) (j ^ (j >>> 32))) * 31);
    }

    @Override
    public final String toString() {
        return "Snapshot(createdAt=" + this.createdAt + ", channels=" + this.channels + ")";
    }
}
