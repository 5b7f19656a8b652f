package unnamed;

import java.util.ArrayList;

/** Route progress figures: the distance along the route at the end of every step (IndexedRatio). */
public final class StatsTracker {
    public final ArrayList stepOffsets = new ArrayList();

    /** The distance along the route in metres at the end of this step, NaN for an unknown step. */
    public double stepDistance(int leg, int step) {
        for (IndexedRatio offset : (ArrayList<IndexedRatio>) stepOffsets) {
            if (offset.index == leg && offset.count == step) {
                return offset.ratio;
            }
        }
        return Double.NaN;
    }
}
