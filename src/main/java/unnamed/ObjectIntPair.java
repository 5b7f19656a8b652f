/*
 * Pairs a ConnectionResult, checked with ParameterErrors.checkNotNull before storing, with an int
 * index.
 */
package unnamed;

public final class ObjectIntPair {
    public final ConnectionResult key;
    public final int index;

    public ObjectIntPair(ConnectionResult key, int index) {
        ParameterErrors.checkNotNull(key);
        this.key = key;
        this.index = index;
    }
}
