package unnamed;

/** A value handed to a ValueTransform. */
public class WrappedValue {
}
