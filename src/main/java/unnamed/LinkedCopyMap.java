package unnamed;

import java.util.LinkedHashMap;

public final class LinkedCopyMap extends MapBase {
    /**
     * Copies every entry of the given map and keeps its insertion order.
     */
    public LinkedCopyMap(final MapBase source) {
        super();
        ((LinkedHashMap) super.map).putAll((LinkedHashMap) source.map);
    }

    public LinkedCopyMap(final int capacity) {
        this(EmptyMapBase.INSTANCE);
    }
}
