/*
 * Exposes CameraMath's empty set of int arrays through one static method.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySets {
    public static Set<int[]> emptyIntArraySet() {
        return CameraMath.emptyIntArraySet();
    }
}
