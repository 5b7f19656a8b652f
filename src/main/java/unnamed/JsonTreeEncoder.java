/*
 * Encodes values into an org.json tree. A serializer calls beginStructure, which creates the
 * JSONObject and makes it the result, and then each element call puts a value under its element
 * name. A nested value is encoded by its own child encoder, whose result becomes the element's
 * value. Plain values replace result directly.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Encodes a value into a JSON tree; a structure becomes a JSONObject keyed by element name. */
public final class JsonTreeEncoder implements ValueEncoder {
    public final boolean encodeDefaults;
    /** The encoded value: JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL. */
    public Object result = JSONObject.NULL;
    /**
     * Set by beginStructure. Element calls made before it have no object to put into.
     */
    private JSONObject object;

    public JsonTreeEncoder(boolean encodeDefaults) {
        this.encodeDefaults = encodeDefaults;
    }

    @Override
    public ValueEncoder beginStructure(TypeDescriptor descriptor) {
        // Starts a new object and replaces any earlier result, so one encoder holds one structure.
        object = new JSONObject();
        result = object;
        return this;
    }

    @Override
    public void encodeStringElement(TypeDescriptor descriptor, int index, String value) {
        put(descriptor.getElementName(index), value);
    }

    @Override
    public void encodeDoubleElement(TypeDescriptor descriptor, int index, double value) {
        put(descriptor.getElementName(index), DoubleCodec.toJson(value));
    }

    @Override
    public void encodeSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object value) {
        // The child inherits encodeDefaults, so nested structures follow the same rule as their
        // parent.
        JsonTreeEncoder child = new JsonTreeEncoder(encodeDefaults);
        serializer.serialize(child, value);
        put(descriptor.getElementName(index), child.result);
    }

    @Override
    public void encodeNullableSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object value) {
        if (value == null) {
            // org.json drops a key that is put with Java null, so JSONObject.NULL keeps the key
            // with an explicit null.
            put(descriptor.getElementName(index), JSONObject.NULL);
        } else {
            encodeSerializableElement(descriptor, index, serializer, value);
        }
    }

    @Override
    public boolean shouldEncodeElementDefault(TypeDescriptor descriptor) {
        // Returns the flag from JsonFormat, which decides whether optional elements holding null
        // are written.
        return encodeDefaults;
    }

    @Override
    public void endStructure(TypeDescriptor descriptor) {
        // The object is complete once its elements are put; nothing is buffered.
    }

    @Override
    public void encodeString(String value) {
        // A top-level string ends up here, and JsonFormat.encode quotes it when producing text.
        result = value;
    }

    @Override
    public void encodeJsonElement(Object element) {
        result = element;
    }

    private void put(String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new SerialFormatException("Cannot encode element " + name, e);
        }
    }
}
