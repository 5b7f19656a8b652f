/*
 * A single Earth object: its initializer converts a radius in meters through CameraMath, builds a
 * Projection bound to this object and attaches it to three angle units. All instances compare
 * equal and share one hash and name.
 */
package unnamed;

public final class Earth {

    public static final Earth INSTANCE = new Earth();

    public final double radiusMeters;

    public final Projection projection;

    static {
        // The converted value is not kept.
        CameraMath.convert(6378137.0, LengthUnit.meters);
    }

    {
        this.radiusMeters = CameraMath.convert(6371008.8, LengthUnit.meters);
        // Projection receives this before the field is assigned, so during its construction this
        // object's projection is still null.
        this.projection = new Projection(this);
        AngleUnits.DEGREE.attach(this);
        AngleUnits.ARC_MINUTE.attach(this);
        AngleUnits.ARC_SECOND.attach(this);
    }

    @Override public boolean equals(Object other) {
        return this == other || other instanceof Earth;
    }

    @Override public int hashCode() {
        return 2056983276;
    }

    @Override public String toString() {
        return "Earth";
    }
}
