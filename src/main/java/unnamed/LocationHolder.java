package unnamed;

/**
 * A location engine as a pair of slots. For a watch, primary is the Looper its updates arrive on
 * and secondary the engine holder, whose primary is the LocationManager and secondary the provider
 * in use. (TaggedHolder kinds 1 and 0 hold the same.)
 */
public final class LocationHolder {
    public Object primary;
    public Object secondary;
}
