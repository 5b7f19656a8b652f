package unnamed;

/** Reads one value of its type from JSON tokens. */
public interface ValueAdapter {
    Object read(JsonTokenReader reader);
}
