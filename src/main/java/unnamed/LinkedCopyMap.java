/*
 * Builds a MapBase filled by copying the entries of a source MapBase.
 */
package unnamed;

public final class LinkedCopyMap extends MapBase {
    public LinkedCopyMap(final MapBase source) {
        super();
        super.map.putAll(source.map);
    }

    public LinkedCopyMap(final int capacity) {
        this(EmptyMapBase.INSTANCE);
    }
}
