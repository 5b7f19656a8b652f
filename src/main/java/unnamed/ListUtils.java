/*
 * Bounds-checked list reads: getOrNull and firstOrNull return null when nothing is there, while
 * first and last throw NoSuchElementException on an empty list.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

/** List helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    public static Object getOrNull(List<?> list, int index) {
        // Index -1 or size() both give null rather than throwing.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static Object first(List<?> list) {
        if (list.isEmpty()) throw new NoSuchElementException("List is empty.");
        return list.get(0);
    }

    public static Object firstOrNull(List<?> list) {
        // Unlike first, this also accepts a null list.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static Object last(List<?> list) {
        // The last element sits at size() - 1; an empty list throws before that read.
        if (list.isEmpty()) throw new NoSuchElementException("List is empty.");
        return list.get(list.size() - 1);
    }

    /** An unmodifiable copy of the values. */
    public static List<Object> immutableListOf(Object[] values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }
}
