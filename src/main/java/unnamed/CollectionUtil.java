/*
 * Returns the first element of a list, or null when the list is empty.
 */
package unnamed;

import java.util.List;

/** Collection helpers. */
public final class CollectionUtil {
    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
