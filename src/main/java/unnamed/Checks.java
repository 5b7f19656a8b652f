/*
 * Static helpers that throw on null or failed checks, compare values and copy collections into
 * lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/** Shared argument checks. */
public abstract class Checks {
    public static void failNull(String message) {
        throw new NullPointerException(message);
    }
    public static boolean areEqual(Object first, Object second) {
        // Two nulls count as equal; a null against a non-null value does not.
        return Objects.equals(first, second);
    }

    /**
     * A new ArrayList holding the items in the collection's iteration order.
     */
    public static ArrayList toMutableList(Collection items) {
        return new ArrayList(items);
    }

    /** A check that must hold did not. */
    public static void fail() {
        throw new IllegalStateException("Check failed.");
    }
}
