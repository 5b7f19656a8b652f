package unnamed;

/** Reads one value of its type from JSON tokens, and writes it back. */
public interface ValueAdapter {
    Object read(JsonTokenReader reader);

    void write(JsonTokenWriter writer, Object value);
}
