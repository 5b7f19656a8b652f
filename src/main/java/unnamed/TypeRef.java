package unnamed;

/** A type an adapter is asked for, by its raw class. */
public final class TypeRef {
    public Class rawType;

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeRef && rawType.equals(((TypeRef) other).rawType);
    }

    @Override
    public int hashCode() {
        return rawType.hashCode();
    }

    @Override
    public String toString() {
        return rawType.getName();
    }
}
