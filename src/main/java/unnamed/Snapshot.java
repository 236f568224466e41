/*
 * Value object that pairs a list of entries with an update time. Two snapshots are equal when both
 * the time and the entries are equal.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A list of entries together with the time it was last updated.
 */
public final class Snapshot {
    public final long   updatedAt;
    public final List entries;

    public Snapshot(long updatedAt, List entries) {
        this.updatedAt = updatedAt;
        this.entries   = entries;
    }

    @Override
    public final String toString() {
        return "Snapshot(updatedAt=" + updatedAt + ", entries=" + entries + ")";
    }

    @Override
    public final int hashCode() {
        long j = this.updatedAt;
        // The hash is the entries' hash plus 31 times the time, folded to an int by XORing its
        // halves. For example, updatedAt 2 with an empty list (hash 1) gives 63. This line needs
        // entries to be non-null, whereas equals tolerates null.
        return this.entries.hashCode() + (((int) (j ^ (j >>> 32))) * 31);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Snapshot)) {
            return false;
        }
        Snapshot snapshot = (Snapshot) o;
        if (this.updatedAt != snapshot.updatedAt) {
            return false;
        }
        return Intrinsics.areEqual(this.entries, snapshot.entries);
    }
}
