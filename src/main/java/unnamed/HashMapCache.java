/*
 * Backs the linked map's key lookup with a HashMap, so lookup() is one hash fetch. remove() drops
 * the key from both the linked structure and the map.
 */
package unnamed;

import java.util.HashMap;

public final class HashMapCache extends LinkedEntryMap{

    public final HashMap entries;

    public HashMapCache() {
        this.entries = new HashMap();
    }

    @Override
    public final Object remove(Object key) {
        Object removed = super.remove(key);
        this.entries.remove(key);
        return removed;
    }

    @Override
    public final LinkedMapEntry lookup(Object key) {
        return (LinkedMapEntry) this.entries.get(key);
    }
}
