package unnamed;

/** An entry of AnimationTracker's position list: the adapter position it belongs to. */
public class IndexedEntry {
    public int index;
}
