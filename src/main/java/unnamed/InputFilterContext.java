package unnamed;

/**
 * One emoji of the metadata: its code points and its metadata table. flags caches the glyph
 * check in bits 0-1 (0 not checked, 1 no glyph, 2 has glyph) and marks an excluded sequence with
 * bit 2 (value 4).
 */
public final class InputFilterContext {
    public int flags;
    private final MetadataTable table;
    private final int[] codePoints;

    public InputFilterContext(MetadataTable table, int[] codePoints) {
        this.table = table;
        this.codePoints = codePoints;
    }

    public MetadataTable getTable() {
        return table;
    }

    public int codeAt(int index) {
        return codePoints[index];
    }

    public int getCodePoint(int index) {
        return codePoints[index];
    }
}
