package unnamed;

/** The source a deserializer reads one value from. */
public interface ValueDecoder {
    StructReader beginStructure(TypeDescriptor descriptor);

    String decodeString();

    /** The value as its JSON tree: JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL. */
    Object decodeJsonElement();
}
