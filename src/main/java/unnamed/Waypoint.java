/*
 * A route stop as a value of position, name and type. Equality and the hash both use all three
 * fields, so equal stops hash alike and can serve as map keys or set members.
 */
package unnamed;

import java.util.Objects;

/** A route stop: its position, name and type. */
public final class Waypoint {
    public final Object coordinate;
    public final String name;
    public final Object type;

    public Waypoint(Object coordinate, String name, Object type) {
        this.coordinate = coordinate;
        this.name = name;
        this.type = type;
    }

    public Object getType() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Waypoint)) {
            return false;
        }
        Waypoint o = (Waypoint) other;
        // Any of the fields may be null; Objects.equals counts two nulls as equal.
        return Objects.equals(coordinate, o.coordinate) && Objects.equals(name, o.name) && Objects.equals(type, o.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(coordinate, name, type);
    }
}
