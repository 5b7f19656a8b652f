/*
 * Joins two collections into a new list and reads a list's first element, failing with
 * NoSuchElementException on an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

public final class ListHelpers {
    private ListHelpers() {
    }

    // A new list of first's items followed by second's.
    public static List plus(Collection first, Collection second) {
        // Sized to both counts up front so the two addAll calls need no regrowth.
        ArrayList result = new ArrayList(first.size() + second.size());
        result.addAll(first);
        result.addAll(second);
        return result;
    }

    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }
}
