/*
 * Turns NearestPointOnLineProps into a three-element structure and back. The descriptor, built
 * once in the static block, lists the element names in the same order that childSerializers,
 * deserialize and serialize use. Decoding reads the elements in whatever order the format gives
 * and records which ones arrived. It then leaves the model's constructor to refuse any that are
 * missing.
 */
package unnamed;

/** Serializer of NearestPointOnLineProps: distance and location in metres, and the index. */
public final class NearestPointOnLinePropsSerializer implements StructSerializer {
    public static final NearestPointOnLinePropsSerializer INSTANCE = new NearestPointOnLinePropsSerializer();
    private static final PluginDescriptor descriptor;

    static {
        // The 3 is the element count, and it must match the three addElement calls that follow.
        // All three elements are marked as not optional.
        PluginDescriptor plugin = new PluginDescriptor("NearestPointOnLineProps", INSTANCE, 3);
        plugin.addElement("distance", false);
        plugin.addElement("location", false);
        plugin.addElement("index", false);
        descriptor = plugin;
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public ValueSerializer[] childSerializers() {
        // Index i of this array is the serializer of element i: distance, location, index.
        return new ValueSerializer[]{DoubleCodec.INSTANCE, DoubleCodec.INSTANCE, IntValueSerializer.INSTANCE};
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        StructReader reader = decoder.beginStructure(descriptor);
        // Bit i is set when element i was read; the model's constructor checks all three came.
        int seen = 0;
        LengthValue distance = null;
        LengthValue location = null;
        int index = 0;
        // decodeElementIndex returns -1 when the structure has no more elements. An index it
        // returns more than once is read again, and the later value replaces the earlier one.
        for (int i = reader.decodeElementIndex(descriptor); i != -1; i = reader.decodeElementIndex(descriptor)) {
            switch (i) {
                case 0:
                    // The raw double is taken as metres and wrapped as a length.
                    distance = LengthUnit.meters.of(reader.decodeDoubleElement(descriptor, 0));
                    break;
                case 1:
                    location = LengthUnit.meters.of(reader.decodeDoubleElement(descriptor, 1));
                    break;
                case 2:
                    // The current index, 0 at first, is passed as the previous value of the
                    // element.
                    index = (Integer) reader.decodeSerializableElement(descriptor, 2, IntValueSerializer.INSTANCE, index);
                    break;
                default:
                    throw new UnknownIndexException(i);
            }
            // For example, if only distance and index arrive, seen is 1 | 4 = 5, and bit 1 stays
            // clear for the missing location.
            seen |= 1 << i;
        }
        reader.endStructure(descriptor);
        return new NearestPointOnLineProps(seen, distance, location, index);
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        NearestPointOnLineProps props = (NearestPointOnLineProps) value;
        ValueEncoder writer = encoder.beginStructure(descriptor);
        writer.encodeDoubleElement(descriptor, 0, props.distance);
        writer.encodeDoubleElement(descriptor, 1, props.location);
        writer.encodeSerializableElement(descriptor, 2, IntValueSerializer.INSTANCE, props.index);
        writer.endStructure(descriptor);
    }
}
