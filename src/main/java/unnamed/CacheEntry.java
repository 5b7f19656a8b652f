package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a DiskCache: its two values (the response's metadata and body) as clean files, and
 * the dirty files an edit writes first.
 */
public final class CacheEntry {
    public final List<File> cleanFiles = new ArrayList<>();
    public final List<File> dirtyFiles = new ArrayList<>();
    /** Whether the entry has been published, so its clean files can be read. */
    public boolean readable;
    /** Whether the entry was removed while an edit was open; that edit can no longer publish. */
    public boolean orphaned;
    public DiskEditor currentEditor;
}
