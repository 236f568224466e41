package unnamed;

/**
 * The emoji metadata as a trie of code points (emoji2 MetadataRepo): each complete emoji
 * sequence ends at a node holding its InputFilterContext.
 */
public final class EmojiTrie {
    public final SparseTrieNode trieRoot = new SparseTrieNode(1024);

    /** Adds one emoji under its code points. */
    public void put(InputFilterContext emoji, int codePointCount) {
        trieRoot.insert(emoji, 0, codePointCount - 1);
    }
}
