package unnamed;

/** Holds a size compared by SortComparator case 15 (a piece of a library copy merged into SortComparator). */
public class Sized {
    public int size;
}
