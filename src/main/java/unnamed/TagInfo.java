package unnamed;

/**
 * Tag of the progress fill under the current program cell: the program's start and end (epoch
 * seconds) and the full width of its track in pixels, so the fill can be resized later.
 */
public final class TagInfo {
    public final long startMillis;
    public final long endMillis;
    public final int weight;

    public TagInfo(long startMillis, long endMillis, int weight) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.weight = weight;
    }
}
