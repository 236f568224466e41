/*
 * Immutable value record for an account, holding a user, an optional status, an expiry, a trial
 * flag, and active and max counts. Equality, hashing and toString all cover the six fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Account {
    public final int active;
    public final long expires;
    public final int max;
    public final String status;
    public final boolean trial;
    public final String user;

    public Account(String user, String status, long expires, boolean trial, int active, int max) {
        // user is required. status may be null, and a null status compares equal only to another
        // null and hashes as 0.
        Intrinsics.checkNotNullParameter(user, "user");
        this.user = user;
        this.status = status;
        this.expires = expires;
        this.trial = trial;
        this.active = active;
        this.max = max;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Account)) {
            return false;
        }
        Account account = (Account) other;
        return Intrinsics.areEqual(this.user, account.user) && Intrinsics.areEqual(this.status, account.status) && this.expires == account.expires && this.trial == account.trial && this.active == account.active && this.max == account.max;
    }

    @Override
    public final int hashCode() {
        int outCrc = (this.user.hashCode() * 31 + (this.status == null ? 0 : this.status.hashCode())) * 31;
        long expiresAt = this.expires;
        // Follows the usual multiplier-31 scheme. The long expiry is folded to an int by XORing
        // its two halves, and the boolean hashes as 1231 for true and 1237 for false, matching
        // Long.hashCode and Boolean.hashCode.
        return ((((((outCrc + ((int) (expiresAt ^ (expiresAt >>> 32)))) * 31) + (this.trial ? 1231 : 1237)) * 31) + this.active) * 31) + this.max;
    }

    @Override
    public final String toString() {
        return "Account(user=" + this.user + ", status=" + this.status + ", expires=" + this.expires + ", trial=" + this.trial + ", active=" + this.active + ", max=" + this.max + ")";
    }
}
