package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** The JSON format: encodes a value with its serializer to text and decodes it back. */
public final class JsonFormat {
    public final SerializerModule module;
    /** Whether optional elements that hold null are written. */
    public final boolean encodeDefaults;

    public JsonFormat(SerializerModule module, boolean encodeDefaults) {
        this.module = module;
        this.encodeDefaults = encodeDefaults;
    }

    public final String encode(ValueSerializer serializer, Object value) {
        JsonTreeEncoder encoder = new JsonTreeEncoder(encodeDefaults);
        serializer.serialize(encoder, value);
        Object result = encoder.result;
        return result instanceof String ? JSONObject.quote((String) result) : String.valueOf(result);
    }

    public final Object decode(Deserializer deserializer, String json) {
        Object tree;
        try {
            tree = new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            throw new SerialFormatException("Invalid JSON: " + e.getMessage(), e);
        }
        return deserializer.deserialize(new JsonTreeDecoder(tree));
    }
}
