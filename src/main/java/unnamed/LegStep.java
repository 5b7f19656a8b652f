package unnamed;

/** A leg and step index pair of the route. */
public final class LegStep {
    public int leg;
    public int step;
}
