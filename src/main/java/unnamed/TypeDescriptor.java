package unnamed;

/** Describes the shape of a serialized type. */
public interface TypeDescriptor {
    /** Whether the type admits null. */
    boolean isNullable();
}
