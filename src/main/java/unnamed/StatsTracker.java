package unnamed;

import java.util.ArrayList;

/** Step distances of the route and the leg and step the navigation view was last moved to. */
public final class StatsTracker {
    /** One entry per step in route order: distance at the end of the step, leg index, step index. */
    public final ArrayList<IndexedRatio> stepOffsets = new ArrayList<>();
    /** Leg and step last reported to the navigation view; -1 before the first. */
    public int legIndex = -1;
    public int stepIndex = -1;
    public int pendingLeg = -1;
    public int pendingStep = -1;

    /** Distance along the route where the step starts, in metres; NaN for an unknown step. */
    public final double stepStartDistance(int leg, int step) {
        int index = indexOf(leg, step);
        if (index < 0) {
            return Double.NaN;
        }
        return index == 0 ? 0.0 : stepOffsets.get(index - 1).ratio;
    }

    /** Distance along the route where the step ends, in metres; NaN for an unknown step. */
    public final double stepEndDistance(int leg, int step) {
        int index = indexOf(leg, step);
        return index < 0 ? Double.NaN : stepOffsets.get(index).ratio;
    }

    private int indexOf(int leg, int step) {
        for (int i = 0; i < stepOffsets.size(); i++) {
            IndexedRatio entry = stepOffsets.get(i);
            if (entry.index == leg && entry.count == step) {
                return i;
            }
        }
        return -1;
    }
}
