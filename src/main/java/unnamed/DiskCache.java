package unnamed;

import java.io.File;

/** An HTTP response cache kept in a directory, up to maxSize bytes. */
public final class DiskCache {
    public final File directory;
    public final long maxSize;

    public DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }
}
