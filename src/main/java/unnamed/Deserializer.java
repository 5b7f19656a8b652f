package unnamed;

/** Reads a value back from a decoder. */
public interface Deserializer {
    Object deserialize(ValueDecoder decoder);
}
