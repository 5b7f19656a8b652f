package unnamed;

/** A waypoint as a bounds request lists it, with what the entry adds to it. */
public final class WaypointEntry {
    public final Waypoint waypoint;

    public WaypointEntry(Waypoint waypoint, Object extra) {
        this.waypoint = waypoint;
    }

    public WaypointEntry(Object coordinate, String name, Object type) {
        this(new Waypoint(coordinate, name, type), null);
    }

    public Object getCoordinate() {
        return waypoint.coordinate;
    }

    public String getName() {
        return waypoint.name;
    }
}
