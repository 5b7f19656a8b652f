/*
 * Copies any collection into a new ArrayList in its iteration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class ListCopies {
    private ListCopies() {
    }

    public static ArrayList toArrayList(Collection items) {
        return new ArrayList(items);
    }
}
