package unnamed;

/** A map whose entries form a doubly linked list in insertion order; lookup walks the list. */
public class LinkedEntryMap {
    public LinkedMapEntry start;

    public LinkedMapEntry lookup(Object key) {
        LinkedMapEntry entry = start;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    /** Unlinks the key's entry and returns its value, or null when the key is absent. */
    public Object remove(Object key) {
        LinkedMapEntry entry = lookup(key);
        if (entry == null) {
            return null;
        }
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            start = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        }
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }
}
