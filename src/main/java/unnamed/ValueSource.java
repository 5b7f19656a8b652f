package unnamed;

/** Gives a value on each read. */
public interface ValueSource {
    Object get();
}
