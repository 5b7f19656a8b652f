package unnamed;

/** The spherical Mercator projection of a body, in metres on a sphere of the body's radius. */
public final class Projection {
    public Projection(Earth body) {
    }
}
