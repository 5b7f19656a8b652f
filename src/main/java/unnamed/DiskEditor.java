/*
 * DiskEditor serves one of two roles, chosen by the constructor, and it reuses its untyped fields
 * for both. As a cache editor, it is bound to one CacheEntry. commit and abort take the DiskCache
 * lock, reject a second close, and complete the edit only while the entry still names this editor
 * as current. newSink hands out file sinks per value index. As a layer helper, it holds a Style
 * and optional neighbour layer ids that addLayer uses to place a layer.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;

import org.maplibre.android.style.layers.Layer;

// Holds either an edit of a disk cache entry or a pending layer insertion, depending on the constructor used.
public final class DiskEditor {
    public Object cache;
    public final Object entry;
    public Serializable written;
    public boolean closed;

    public DiskEditor(DiskCache cache, CacheEntry entry) {
        this.cache = cache;
        this.entry = entry;
        // one written flag per value of the entry
        this.written = entry.readable ? null : new boolean[2];
    }

    /**
     * In this role, entry holds the Style, written holds the id of the layer to insert below, and
     * cache holds the id to insert above. Unboxing closed throws NullPointerException if the
     * Boolean is null.
     */
    public DiskEditor(org.maplibre.android.maps.Style entry, String below, String above, Boolean closed) {
        this.entry = entry;
        this.written = below;
        this.cache = above;
        this.closed = closed;
    }

    public final void abort() {
        DiskCache cache = (DiskCache) this.cache;
        synchronized (cache) {
            if (this.closed) {
                throw new IllegalStateException("Check failed.");
            }
            // A stale editor, one no longer current on its entry, leaves the cache untouched but
            // is still marked closed. A second abort or commit then throws.
            if (Checks.areEqual(((CacheEntry) this.entry).currentEditor, this)) {
                cache.completeEdit(this, false);
            }
            this.closed = true;
        }
    }

    /**
     * The below id wins over the above id. If both are set, only addLayerBelow runs. If neither is
     * set, the layer is added on top.
     */
    public final void addLayer(Layer layer) {
        org.maplibre.android.maps.Style target = (org.maplibre.android.maps.Style) this.entry;
        String belowId = (String) this.written;
        if (belowId != null) {
            target.addLayerBelow(layer, belowId);
            return;
        }
        String aboveId = (String) this.cache;
        if (aboveId != null) {
            target.addLayerAbove(layer, aboveId);
        } else {
            target.addLayer(layer);
        }
    }

    /**
     * Same steps as abort, except completeEdit receives true so the written values are kept.
     */
    public final void commit() {
        DiskCache cache = (DiskCache) this.cache;
        synchronized (cache) {
            if (this.closed) {
                throw new IllegalStateException("Check failed.");
            }
            if (Checks.areEqual(((CacheEntry) this.entry).currentEditor, this)) {
                cache.completeEdit(this, true);
            }
            this.closed = true;
        }
    }

    /**
     * Unlike commit and abort, this neither takes the cache lock nor reads or sets closed.
     */
    public final void detach() {
        CacheEntry entry = (CacheEntry) this.entry;
        if (Checks.areEqual(entry.currentEditor, this)) {
            DiskCache cache = (DiskCache) this.cache;
            // When the cache cleans up immediately, the edit is completed as failed. Otherwise the
            // entry is only flagged orphaned and stays with this editor.
            if (cache.cleanupImmediately) {
                cache.completeEdit(this, false);
            } else {
                entry.orphaned = true;
            }
        }
    }

    public final Seekable newSink(int index) {
        FileSink sink;
        DiskCache cache = (DiskCache) this.cache;
        synchronized (cache) {
            if (this.closed) {
                throw new IllegalStateException("Check failed.");
            }
            // A superseded or detached editor gets a sink that discards every write, so it cannot
            // touch the entry's files.
            if (!Checks.areEqual(((CacheEntry) this.entry).currentEditor, this)) {
                return new DiscardSink();
            }
            if (!((CacheEntry) this.entry).readable) {
                boolean[] flags = (boolean[]) this.written;
                // The index must lie within the flag array, which has length 2. A larger index
                // throws ArrayIndexOutOfBoundsException before any file is opened.
                flags[index] = true;
            }
            File file = (File) ((CacheEntry) this.entry).dirtyFiles.get(index);
            try {
                try {
                    // Opening with append false truncates the dirty file, so each sink starts the
                    // value from empty.
                    sink = new FileSink(new StreamSink(new FileOutputStream(file, false), new Deadline(), (byte) 1), new CleanupCallback(cache, this, (byte) 0));
                } catch (FileNotFoundException e) {
                    // If the first open fails, possibly because the parent directory is missing,
                    // the directories are created and the open is retried once. A second failure
                    // falls through to a discarding sink.
                    file.getParentFile().mkdirs();
                    sink = new FileSink(new StreamSink(new FileOutputStream(file, false), new Deadline(), (byte) 1), new CleanupCallback(cache, this, (byte) 0));
                } 
                return sink;
            } catch (FileNotFoundException e2) {
                return new DiscardSink();
            } 
        }
    }
}
