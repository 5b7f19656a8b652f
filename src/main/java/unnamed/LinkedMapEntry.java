package unnamed;

/** One entry of a LinkedEntryMap, linked to its neighbours in insertion order. */
public final class LinkedMapEntry {
    public final Object key;
    public final Object value;
    public LinkedMapEntry next;
    public LinkedMapEntry previous;

    public LinkedMapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
