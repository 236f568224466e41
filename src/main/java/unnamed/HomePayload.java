/*
 * Value object holding the movies, series and personalised lists, compared, hashed and printed by
 * content in the manner of a Kotlin data class.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HomePayload {
    public final List movies;
    public final List series;
    public final List personalised;

    public HomePayload(List movies, List series, List personalised) {
        this.movies = movies;
        this.series = series;
        this.personalised = personalised;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomePayload)) {
            return false;
        }
        HomePayload homePayload = (HomePayload) other;
        return Intrinsics.areEqual(this.movies, homePayload.movies) && Intrinsics.areEqual(this.series, homePayload.series) && Intrinsics.areEqual(this.personalised, homePayload.personalised);
    }

    @Override
    public final int hashCode() {
        // Combines hashes as (movies * 31 + series) * 31 + personalised, so list hashes 1, 2 and 3
        // give (31 + 2) * 31 + 3 = 1026. Each list is dereferenced here, so all three must be
        // non-null, whereas equals accepts nulls through areEqual.
        return this.personalised.hashCode() + ((this.series.hashCode() + (this.movies.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        List list = this.movies;
        List list2 = this.series;
        List list3 = this.personalised;
        StringBuilder sb = new StringBuilder("HomePayload(movies=");
        sb.append(list);
        sb.append(", series=");
        sb.append(list2);
        sb.append(", personalised=");
        sb.append(list3);
        sb.append(")");
        return sb.toString();
    }
}
