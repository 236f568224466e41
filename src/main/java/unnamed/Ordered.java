package unnamed;

/** Holds a rank compared by SortComparator's default case (a piece of a library copy merged into SortComparator). */
public class Ordered {
    public int rank;
}
