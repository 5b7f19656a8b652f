package unnamed;

/** One known emoji sequence, with its metadata. */
public final class EmojiEntry {
    public final MetadataTable metadata;

    public EmojiEntry(MetadataTable metadata) {
        this.metadata = metadata;
    }

    public MetadataTable getMetadata() {
        return metadata;
    }
}
