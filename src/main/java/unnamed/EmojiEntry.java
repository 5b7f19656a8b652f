package unnamed;

/** One known emoji sequence, with its metadata. */
public final class EmojiEntry {
    public MetadataTable metadata;

    public MetadataTable getMetadata() {
        return metadata;
    }
}
