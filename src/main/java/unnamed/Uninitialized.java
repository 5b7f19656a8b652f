package unnamed;

/** Marks a lazy value whose initializer has not run yet. */
public final class Uninitialized {
    public static final Uninitialized MARKER = new Uninitialized();

    private Uninitialized() {
    }
}
