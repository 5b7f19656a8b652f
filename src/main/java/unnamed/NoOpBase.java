/*
 * Abstract subclass of GeoMath that adds no members of its own.
 */
package unnamed;

public abstract class NoOpBase extends GeoMath {
}
