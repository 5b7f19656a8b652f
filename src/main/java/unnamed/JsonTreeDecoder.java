/*
 * Decodes values from an org.json tree. beginStructure checks for a JSONObject and returns a fresh
 * decoder over it. decodeElementIndex then walks the descriptor's elements in order, and the
 * element readers look each one up by name. Each nested value is handed to the serializer through
 * its own new decoder.
 */
package unnamed;

import org.json.JSONObject;

/** Decodes a value from a JSON tree; unknown keys of an object are skipped. */
public final class JsonTreeDecoder implements ValueDecoder, StructReader {
    public final Object element;
    /**
     * The cursor over the descriptor's element indices. It only moves forward, so each element is
     * reported at most once.
     */
    private int nextIndex;

    public JsonTreeDecoder(Object element) {
        this.element = element;
    }

    @Override
    public StructReader beginStructure(TypeDescriptor descriptor) {
        if (!(element instanceof JSONObject)) {
            throw new SerialFormatException("Expected a JSON object for " + descriptor.getSerialName() + ", got " + element, null);
        }
        // A new decoder is returned so that its cursor starts at 0, independent of this one.
        return new JsonTreeDecoder(element);
    }

    @Override
    public int decodeElementIndex(TypeDescriptor descriptor) {
        // Works only on a decoder returned by beginStructure, whose element is known to be a
        // JSONObject.
        JSONObject object = (JSONObject) element;
        // Elements whose key is absent are skipped, leaving them to the caller's defaults. For
        // elements [a, b, c] over an object with keys a and c, it returns 0, then 2, then -1.
        while (nextIndex < descriptor.getElementsCount()) {
            int index = nextIndex++;
            if (object.has(descriptor.getElementName(index))) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public String decodeStringElement(TypeDescriptor descriptor, int index) {
        return new JsonTreeDecoder(value(descriptor, index)).decodeString();
    }

    @Override
    public double decodeDoubleElement(TypeDescriptor descriptor, int index) {
        return DoubleCodec.toDouble(value(descriptor, index));
    }

    @Override
    public Object decodeSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object previous) {
        return serializer.deserialize(new JsonTreeDecoder(value(descriptor, index)));
    }

    @Override
    public Object decodeNullableSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object previous) {
        Object value = value(descriptor, index);
        // opt returns Java null for a missing key, and JSONObject.NULL stands for an explicit JSON
        // null; both decode as null.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return serializer.deserialize(new JsonTreeDecoder(value));
    }

    @Override
    public void endStructure(TypeDescriptor descriptor) {
        // Keys after the last known element are ignored, so there is nothing left to check.
    }

    @Override
    public String decodeString() {
        if (!(element instanceof String)) {
            throw new SerialFormatException("Expected a string, got " + element, null);
        }
        return (String) element;
    }

    @Override
    public Object decodeJsonElement() {
        return element;
    }

    private Object value(TypeDescriptor descriptor, int index) {
        return ((JSONObject) element).opt(descriptor.getElementName(index));
    }
}
