package unnamed;

import java.util.Collection;

/** Iterable helpers. */
public final class Iterables {
    private Iterables() {
    }

    /** The size of a collection, or fallback for another iterable. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int fallback) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : fallback;
    }
}
