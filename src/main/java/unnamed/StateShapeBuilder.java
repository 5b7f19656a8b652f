package unnamed;

/** Collects the per-state shapes of a StateShapeModel. */
public final class StateShapeBuilder {
    /** How many leading entries of stateSpecs and shapes are in use. */
    public int stateCount;
    /** The entry used when no state spec matches. */
    public int defaultIndex;
    public int[][] stateSpecs;
    public ShapeModel[] shapes;
}
