/*
 * Wraps an ArrayList and copies its count into the public size field after each indexed add or
 * remove. modCount is bumped so that AbstractList iterators fail fast when the list changes during
 * iteration.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;

/** A list of callbacks whose count is readable as the field size. */
public final class ArrayDeque extends AbstractList<Object> {
    private final ArrayList<Object> items = new ArrayList<>();
    public int size;

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void add(int index, Object item) {
        items.add(index, item);
        size = items.size();
        modCount++;
    }

    @Override
    public Object remove(int index) {
        Object removed = items.remove(index);
        size = items.size();
        modCount++;
        return removed;
    }
}
