package unnamed;

/** Writes a value to an encoder and reads it back; the descriptor names its structure. */
public interface ValueSerializer extends Deserializer {
    TypeDescriptor getDescriptor();

    void serialize(ValueEncoder encoder, Object value);
}
