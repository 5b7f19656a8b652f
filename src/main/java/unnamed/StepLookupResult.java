package unnamed;

/**
 * The instruction record found for a text: its step index, its distance along the route, its
 * position and maneuver type; NaN and -1 while not found.
 */
public final class StepLookupResult {
    public boolean found;
    public int index = -1;
    public double distance = Double.NaN;
    public double lat = Double.NaN;
    public double lng = Double.NaN;
    public String instruction;
}
