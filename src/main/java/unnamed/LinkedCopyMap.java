package unnamed;

import java.util.LinkedHashMap;

public final class LinkedCopyMap extends MapBase {
    /**
     * Copies every entry of the given map and keeps its insertion order.
     */
    public LinkedCopyMap(final MapBase mapBase) {
        super();
        ((LinkedHashMap) super.map).putAll((LinkedHashMap) mapBase.map);
    }

    public LinkedCopyMap(final int n) {
        this(EmptyMapBase.INSTANCE);
    }
}
