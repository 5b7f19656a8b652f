/*
 * Writes and reads one GeoJSON geometry type through the descriptor built in the constructor.
 * Subclasses supply the two conversions: unwrap hands serialize the raw coordinates, and
 * createWrapper turns what deserialize read back into a geometry. The optional bbox goes through
 * the nested serializer as a plain JSON number array.
 */
package unnamed;

import org.json.JSONArray;

/**
 * Serializer of one GeoJSON geometry type: {"type": type, "bbox": [...]?, "coordinates": ...},
 * the coordinates written with the given serializer.
 */
public abstract class GeometrySerializer implements ValueSerializer {
    public final ValueSerializer coordinates;
    public final String type;
    private final TypeDescriptor descriptor;

    public GeometrySerializer(ValueSerializer coordinates, String type) {
        this.coordinates = coordinates;
        this.type = type;
        // The order of addElement calls fixes the indexes used below: 0 is type, 1 the optional
        // bbox, 2 the coordinates.
        PluginDescriptor descriptor = new PluginDescriptor(type, this, 3);
        descriptor.addElement("type", false);
        descriptor.addElement("bbox", true);
        descriptor.addElement("coordinates", false);
        this.descriptor = descriptor;
    }

    public abstract GeometryWrapper createWrapper(Object coordinates, GeoBounds bbox);

    public abstract Object unwrap(GeometryWrapper geometry);

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        GeometryWrapper geometry = (GeometryWrapper) value;
        ValueEncoder writer = encoder.beginStructure(descriptor);
        writer.encodeStringElement(descriptor, 0, type);
        // A geometry without a bbox writes no bbox member at all, rather than a null.
        if (geometry.getBbox() != null) {
            writer.encodeSerializableElement(descriptor, 1, BoundsSerializer.INSTANCE, geometry.getBbox());
        }
        writer.encodeSerializableElement(descriptor, 2, coordinates, unwrap(geometry));
        writer.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        StructReader reader = decoder.beginStructure(descriptor);
        String readType = null;
        GeoBounds bbox = null;
        Object coords = null;
        // Elements may arrive in any order until the reader answers -1; a repeated element gets
        // the value read so far and its own later value replaces it.
        for (int index = reader.decodeElementIndex(descriptor); index != -1; index = reader.decodeElementIndex(descriptor)) {
            if (index == 0) {
                readType = reader.decodeStringElement(descriptor, 0);
            } else if (index == 1) {
                bbox = (GeoBounds) reader.decodeNullableSerializableElement(descriptor, 1, BoundsSerializer.INSTANCE, bbox);
            } else {
                coords = reader.decodeSerializableElement(descriptor, 2, coordinates, coords);
            }
        }
        reader.endStructure(descriptor);
        // The type is checked only after every element is read, so it may come after the
        // coordinates; a missing type leaves readType null and fails with "got type null".
        if (!type.equals(readType)) {
            throw new SerialFormatException("Expected a " + type + " geometry, got type " + readType, null);
        }
        // A bbox may be missing, coordinates may not.
        if (coords == null) {
            throw new MissingFieldException("coordinates", type);
        }
        return createWrapper(coords, bbox);
    }

    /** A bounding box as its JSON array of numbers. */
    static final class BoundsSerializer implements ValueSerializer {
        static final BoundsSerializer INSTANCE = new BoundsSerializer();
        /**
         * Declared as a list because the box is written and read as a bare array, not as an
         * object.
         */
        private static final TypeDescriptor descriptor = new BasicDescriptor("BoundingBox", DescriptorKind.LIST);

        @Override
        public TypeDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(ValueEncoder encoder, Object value) {
            JSONArray array = new JSONArray();
            for (double v : ((GeoBounds) value).values) {
                array.put(Double.valueOf(v));
            }
            encoder.encodeJsonElement(array);
        }

        @Override
        public Object deserialize(ValueDecoder decoder) {
            Object tree = decoder.decodeJsonElement();
            if (!(tree instanceof JSONArray)) {
                throw new SerialFormatException("Expected a bbox array, got " + tree, null);
            }
            JSONArray array = (JSONArray) tree;
            double[] values = new double[array.length()];
            for (int i = 0; i < values.length; i++) {
                // org.json's optDouble gives NaN for an entry that is not a number; the array
                // [-10, 40, 10, 50] becomes four values, with no check on their count.
                values[i] = array.optDouble(i);
            }
            return new GeoBounds(values);
        }
    }
}
