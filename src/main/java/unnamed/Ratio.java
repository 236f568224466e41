package unnamed;

/** Holds a value compared by SortComparator case 2 (a piece of a library copy merged into SortComparator). */
public class Ratio {
    public int value;
}
