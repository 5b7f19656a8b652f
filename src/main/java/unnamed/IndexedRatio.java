/*
 * Immutable holder for a ratio together with an index and a count.
 */
package unnamed;

public final class IndexedRatio {
    public final int index;
    public final int count;
    public final double ratio;

    public IndexedRatio(double ratio, int index, int count) {
        this.index = index;
        this.count = count;
        this.ratio = ratio;
    }
}
