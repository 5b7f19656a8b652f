/*
 * Gets a list's first element, throwing NoSuchElementException when the list is empty.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

/** List helpers. */
public final class ListAccess {
    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }
}
