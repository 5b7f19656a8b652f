/*
 * Converts a list to and from a JSON array through an in-memory tree: each item is serialized into
 * its own tree encoder and the results are collected, while decoding reads the whole element first
 * and hands each array slot to the element serializer.
 */
package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Serializer of a list, each item written with the element serializer. */
public final class ListOfSerializer implements ValueSerializer {
    public final ValueSerializer element;
    private final TypeDescriptor descriptor;

    public ListOfSerializer(ValueSerializer element) {
        this.element = element;
        // The serial name wraps the element's, so an element named "Point" gives
        // "kotlin.collections.ArrayList<Point>".
        this.descriptor = new BasicDescriptor("kotlin.collections.ArrayList<" + element.getDescriptor().getSerialName() + ">", DescriptorKind.LIST, element.getDescriptor());
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        JSONArray array = new JSONArray();
        // Read once from the outer encoder so every item's child encoder applies the same choice
        // about writing default values.
        boolean defaults = encoder.shouldEncodeElementDefault(descriptor);
        for (Object item : (List) value) {
            JsonTreeEncoder child = new JsonTreeEncoder(defaults);
            element.serialize(child, item);
            array.put(child.result);
        }
        encoder.encodeJsonElement(array);
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        Object tree = decoder.decodeJsonElement();
        // Anything but a JSON array, such as an object or null, fails with SerialFormatException
        // naming the expected type.
        if (!(tree instanceof JSONArray)) {
            throw new SerialFormatException("Expected a JSON array for " + descriptor.getSerialName() + ", got " + tree, null);
        }
        JSONArray array = (JSONArray) tree;
        ArrayList list = new ArrayList(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(element.deserialize(new JsonTreeDecoder(array.opt(i))));
        }
        return list;
    }
}
