/*
 * Holds the state for stepping through an EmojiNode tree: a cursor that starts at the input node,
 * a break state, a position, the previous code point and a pending node. reset() restores the
 * cursor, break state and position, and leaves previousCodePoint and pending as they are.
 */
package unnamed;

public final class GraphemeClusterReader {
    public EmojiNode cursor;
    public final EmojiNode input;
    public byte breakState = 1;
    public int position;
    public int previousCodePoint;
    public EmojiNode pending;

    public GraphemeClusterReader(EmojiNode input) {
        this.input = input;
        this.cursor = input;
    }

    public final void reset() {
        this.breakState = (byte) 1;
        this.cursor = this.input;
        this.position = 0;
    }

    /**
     * True when the cursor entry's metadata has a nonzero offset for field 6 and the byte stored
     * there is nonzero, or when the previous code point was the variation selector.
     */
    public final boolean isEmojiPresentation() {
        MetadataTable metadata = this.cursor.entry.getMetadata();
        int presentationOffset = metadata.offset(6);
        boolean hasEmojiPresentation = presentationOffset != 0 && metadata.buffer.get(presentationOffset + metadata.position) != 0;

        // 65039 is the emoji variation selector U+FE0F
        return hasEmojiPresentation || previousCodePoint == 65039;
    }
}
