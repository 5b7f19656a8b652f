package unnamed;

/** One parsed coordinate tuple: longitude, latitude and optionally altitude. */
public final class ParsedCoordinate {
    public final double[] coordinates;

    public ParsedCoordinate(double[] coordinates) {
        this.coordinates = coordinates;
    }

    /** The third value, or null when the tuple has two. */
    public Double altitude() {
        return coordinates.length > 2 ? coordinates[2] : null;
    }
}
