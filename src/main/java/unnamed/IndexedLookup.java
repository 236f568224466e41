package unnamed;

/** A value by index: the one member CaseFunction case 4 calls on its value (a type no note places). */
public interface IndexedLookup {
    Object valueAt(int index);
}
