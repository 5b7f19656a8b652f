package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map that keeps its entries in insertion order. */
public abstract class MapBase {
    public final Map map = new LinkedHashMap();
}
