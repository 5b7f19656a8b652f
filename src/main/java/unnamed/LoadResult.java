package unnamed;

/** A loaded image's bytes and where they came from: 1 memory, 2 disk cache, 3 network. */
public final class LoadResult {
    public LoadResult(ByteSource source, int loadedFrom) {
    }
}
