package unnamed;

/** Marks a lazy value that has not been computed yet. */
public final class Uninitialized {
    public static final Object MARKER = new Object();

    private Uninitialized() {
    }
}
