package unnamed;

import java.io.File;

/** An HTTP response cache kept in a directory, up to maxSize bytes. */
public final class DiskCache {
    /**
     * Whether files may be deleted while open, as on Android: a detached edit then fails at once
     * instead of leaving its entry orphaned.
     */
    public boolean cleanupImmediately = true;

    public DiskCache(File directory, long maxSize) {
    }

    /**
     * Ends the entry's current edit. On success each written value's dirty file replaces its clean
     * file and the entry becomes readable; a new entry must have had every value written. On
     * failure, or for an orphaned entry, the dirty files are deleted.
     */
    public synchronized void completeEdit(DiskEditor editor, boolean success) {
        CacheEntry entry = (CacheEntry) editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException("Check failed.");
        }
        boolean commit = success && !entry.orphaned;
        if (commit && !entry.readable) {
            boolean[] written = (boolean[]) editor.written;
            for (int i = 0; i < entry.dirtyFiles.size(); i++) {
                if (!written[i]) {
                    editor.abort();
                    throw new IllegalStateException("Newly created entry didn't create value for index " + i);
                }
            }
        }
        for (int i = 0; i < entry.dirtyFiles.size(); i++) {
            File dirty = entry.dirtyFiles.get(i);
            if (commit && dirty.exists()) {
                File clean = entry.cleanFiles.get(i);
                clean.delete();
                dirty.renameTo(clean);
            } else {
                dirty.delete();
            }
        }
        entry.currentEditor = null;
        if (commit) {
            entry.readable = true;
        }
    }
}
