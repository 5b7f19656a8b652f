package unnamed;

/** A loaded image's bytes and where they came from: 1 memory, 2 disk cache, 3 network. */
public final class LoadResult {
    public final ByteSource source;
    public final int loadedFrom;

    public LoadResult(ByteSource source, int loadedFrom) {
        this.source = source;
        this.loadedFrom = loadedFrom;
    }
}
