/*
 * Tracks a position in a trie of code-point sequences and decides whether the current node ends a
 * segment. isBoundary returns true when the node's metadata flag is set or the last code point was
 * U+FE0F. In restricted mode it also returns true when no allowed list is given or when the node's
 * first code point is not in that list. reset returns the cursor to the root and restarts the
 * stage.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class TextSegmenter {
    public final SparseTrieNode root;
    public SparseTrieNode cursor;
    public int stage;
    public final boolean restrictToList;
    public final int[] allowedCodePoints;
    public SparseTrieNode pending;
    public int pendingCount;
    public int lastCodePoint;

    public TextSegmenter(SparseTrieNode root, boolean restrictToList, int[] allowedCodePoints) {
        this.stage = 1;
        this.root = root;
        this.cursor = root;
        this.restrictToList = restrictToList;
        this.allowedCodePoints = allowedCodePoints;
    }

    /**
     * lastCodePoint and pending are left as they are; only the stage, cursor and pending count are
     * reset.
     */
    public final void reset() {
        this.stage = 1;
        this.cursor = this.root;
        this.pendingCount = 0;
    }

    public final boolean isBoundary() {
        MetadataTable table = this.cursor.value.getTable();
        // offset returns 0 when the field is absent, which counts as an unset flag.
        int nextField = table.offset(6);
        if (nextField != 0 && ((ByteBuffer) table.buffer).get(nextField + table.position) != 0) {
            return true;
        }
        // U+FE0F, the emoji presentation selector
        if (this.lastCodePoint == 65039) {
            return true;
        }
        if (!this.restrictToList) {
            return false;
        }
        // In restricted mode with no list, every node is a boundary.
        if (this.allowedCodePoints == null) {
            return true;
        }
        int cp = this.cursor.value.getCodePoint(0);
        // binarySearch needs allowedCodePoints sorted in ascending order; a negative result means
        // the code point is not in the list.
        int index = Arrays.binarySearch(this.allowedCodePoints, cp);
        return index < 0;
    }
}
