package unnamed;

import android.util.SparseArray;

/** A node of the emoji trie: the next step for each code point, and the emoji that ends here. */
public final class EmojiNode {
    public final SparseArray<EmojiNode> children = new SparseArray<>();
    /** Null inside a sequence that is no emoji by itself. */
    public EmojiEntry entry;
}
