package unnamed;

/**
 * A value with the score it is ranked by and a random tie-break (used to rank servers).
 */
public final class Keyed {
    public final Object key;
    public final Comparable score;
    public final Comparable tieBreak;

    public Keyed(Object key, Comparable score, Comparable tieBreak) {
        this.key = key;
        this.score = score;
        this.tieBreak = tieBreak;
    }
}
