package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** A map layer's properties, by name and in the order they were set. */
public class LayerManager {
    public final HashMap<String, LayerProperty> properties = new HashMap<>();
    public final ArrayList<LayerProperty> propertyRegistry = new ArrayList<>();
}
