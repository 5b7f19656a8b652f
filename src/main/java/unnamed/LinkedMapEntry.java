package unnamed;

/** One entry of a LinkedEntryMap, linked to its neighbours in insertion order. */
public final class LinkedMapEntry {
    public Object key;
    public Object value;
    public LinkedMapEntry next;
    public LinkedMapEntry previous;
}
