/*
 * Trie node keyed by integer codes held in a SparseArray. insert walks or creates one child per
 * code and stores an InputFilterContext on the last node reached.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseTrieNode {
    public InputFilterContext value;
    public final SparseArray children;

    public SparseTrieNode(int capacity) {
        this.children = new SparseArray(capacity);
    }

    public final void insert(InputFilterContext inputFilterContext, int start, int end) {
        // Each level takes the code at start and recurses with start+1 until start reaches end, so
        // end is inclusive. Example: start 0, end 2 passes through nodes for the codes at 0, 1 and
        // 2, and the value goes on the third.
        int code = inputFilterContext.codeAt(start);
        SparseArray sparseArray = this.children;
        SparseTrieNode child = sparseArray == null ? null : (SparseTrieNode) sparseArray.get(code);
        if (child == null) {
            child = new SparseTrieNode(1);
            sparseArray.put(inputFilterContext.codeAt(start), child);
        }
        if (end > start) {
            child.insert(inputFilterContext, start + 1, end);
        } else {
            // A later insert of the same codes replaces the stored context.
            child.value = inputFilterContext;
        }
    }
}
