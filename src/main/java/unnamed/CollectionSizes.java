package unnamed;

import java.util.Collection;

/** Collection helpers. */
public final class CollectionSizes {
    /** The size of a collection, or the default for another iterable. */
    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }
}
