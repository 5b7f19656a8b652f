package unnamed;

/** App-wide shared state and helpers. */
public final class GlobalRouteHolder {
    /** Null-safe equals: two nulls are equal. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
