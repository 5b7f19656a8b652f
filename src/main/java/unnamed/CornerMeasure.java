package unnamed;

/** The size of a shape's corner for given bounds. */
public interface CornerMeasure {
}
