/*
 * Converts a DirectionsRouteModel to and from a nine-element structure whose element names and
 * indices come from the descriptor built once in the static block. deserialize loops over whatever
 * element indices the decoder reports and sets one bit per element read, and the model constructor
 * receives that mask. serialize always writes the four required elements and writes the five
 * nullable ones only when they are set or the encoder asks for defaults. childSerializers lists
 * the per-index serializers in the same index order.
 */
package unnamed;

import java.util.List;

public final class DirectionsRouteSerializer implements StructSerializer {
    public static final DirectionsRouteSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        DirectionsRouteSerializer directionsRouteSerializer = new DirectionsRouteSerializer();
        INSTANCE = directionsRouteSerializer;
        // The 9 here must equal the number of addElement calls below.
        PluginDescriptor plugin = new PluginDescriptor("org.maplibre.navigation.core.models.DirectionsRoute", directionsRouteSerializer, 9);
        // The order of these calls fixes indices 0 to 8, and the switch in deserialize, the array
        // in childSerializers and the writes in serialize all depend on that order. The flag is
        // true for exactly the five elements that serialize may skip.
        plugin.addElement("geometry", false);
        plugin.addElement("legs", false);
        plugin.addElement("distance", false);
        plugin.addElement("duration", false);
        plugin.addElement("duration_typical", true);
        plugin.addElement("weight", true);
        plugin.addElement("weight_name", true);
        plugin.addElement("routeOptions", true);
        plugin.addElement("voiceLocale", true);
        descriptor = plugin;
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        TypeDescriptor descriptor = DirectionsRouteSerializer.descriptor;
        StructReader reader = decoder.beginStructure(descriptor);
        // Only entry 1 of the model's lazy table is used here, as the serializer for the legs
        // list; it is resolved at the point the legs element is decoded.
        LazyValue[] lazySerializers = DirectionsRouteModel.LAZY_SERIALIZERS;
        String voiceLocale = null;
        String weightName = null;
        RouteOptions routeOptions = null;
        String geometry = null;
        List legs = null;
        // distance and duration keep 0.0 when their elements never arrive, and the model can tell
        // this case apart only through the mask.
        double distance = 0.0;
        double duration = 0.0;
        // Bit i marks element i as read. A route with geometry, legs, distance and duration gives
        // 1|2|4|8 = 15, and all nine elements give 511.
        int mask = 0;
        boolean reading = true;
        Double durationTypical = null;
        Double weight = null;
        while (reading) {
            // Elements can arrive in any order, and -1 ends the loop.
            int index = reader.decodeElementIndex(descriptor);
            switch (index) {
                case -1: {
                    reading = false;
                    continue;
                }
                case 0: {
                    geometry = reader.decodeStringElement(descriptor, 0);
                    mask |= 1;
                    continue;
                }
                case 1: {
                    // The current legs value is passed back in as the previous value in case the
                    // element is decoded again.
                    legs = (List)reader.decodeSerializableElement(descriptor, 1, (ValueSerializer)lazySerializers[1].getValue(), legs);
                    mask |= 2;
                    continue;
                }
                case 2: {
                    distance = reader.decodeDoubleElement(descriptor, 2);
                    mask |= 4;
                    continue;
                }
                case 3: {
                    duration = reader.decodeDoubleElement(descriptor, 3);
                    mask |= 8;
                    continue;
                }
                case 4: {
                    // Each nullable element is decoded through its codec into a boxed value or
                    // null, and its bit is set even when the decoded value is null.
                    durationTypical = (Double)reader.decodeNullableSerializableElement(descriptor, 4, DoubleCodec.INSTANCE, durationTypical);
                    mask |= 16;
                    continue;
                }
                case 5: {
                    weight = (Double)reader.decodeNullableSerializableElement(descriptor, 5, DoubleCodec.INSTANCE, weight);
                    mask |= 32;
                    continue;
                }
                case 6: {
                    weightName = (String)reader.decodeNullableSerializableElement(descriptor, 6, StringCodec.INSTANCE, weightName);
                    mask |= 64;
                    continue;
                }
                case 7: {
                    routeOptions = (RouteOptions)reader.decodeNullableSerializableElement(descriptor, 7, RouteOptionsSerializer.INSTANCE, routeOptions);
                    mask |= 128;
                    continue;
                }
                case 8: {
                    voiceLocale = (String)reader.decodeNullableSerializableElement(descriptor, 8, StringCodec.INSTANCE, voiceLocale);
                    mask |= 256;
                    continue;
                }
            }
            // Only an index outside -1 to 8 falls out of the switch and reaches this throw.
            throw new UnknownIndexException(index);
        }
        // endStructure runs only after the decoder reports -1, closing the structure opened above.
        reader.endStructure(descriptor);
        // The mask goes first, so the model can see which of the nine elements were actually
        // present.
        return new DirectionsRouteModel(mask, geometry, legs, distance, duration, durationTypical, weight, weightName, routeOptions, voiceLocale);
    }

    @Override
    public final ValueSerializer[] childSerializers() {
        LazyValue[] lazySerializers = DirectionsRouteModel.LAZY_SERIALIZERS;
        // Slot i must match descriptor index i. The nullable wrappers on slots 4 to 8 match the
        // nullable decode and encode calls for those elements.
        Object[] serializers = new ValueSerializer[9];
        StringCodec stringCodec = StringCodec.INSTANCE;
        serializers[0] = stringCodec;
        // This is the same lazy legs serializer that deserialize and serialize use.
        serializers[1] = lazySerializers[1].getValue();
        DoubleCodec doubleCodec = DoubleCodec.INSTANCE;
        serializers[2] = doubleCodec;
        serializers[3] = doubleCodec;
        serializers[4] = Codecs.nullable(doubleCodec);
        serializers[5] = Codecs.nullable(doubleCodec);
        serializers[6] = Codecs.nullable(stringCodec);
        serializers[7] = Codecs.nullable(RouteOptionsSerializer.INSTANCE);
        serializers[8] = Codecs.nullable(stringCodec);
        return (ValueSerializer[]) serializers;
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object object) {
        // Passing any object other than a DirectionsRouteModel throws ClassCastException at this
        // cast.
        DirectionsRouteModel route = (DirectionsRouteModel)object;
        TypeDescriptor descriptor = DirectionsRouteSerializer.descriptor;
        ValueEncoder writer = encoder.beginStructure(descriptor);
        LazyValue[] lazySerializers = DirectionsRouteModel.LAZY_SERIALIZERS;
        String geometry = route.geometry;
        String voiceLocale = route.voiceLocale;
        RouteOptions routeOptions = route.routeOptions;
        String weightName = route.weightName;
        Double weight = route.weight;
        Double durationTypical = route.durationTypical;
        // Elements 0 to 3 are written unconditionally.
        writer.encodeStringElement(descriptor, 0, geometry);
        writer.encodeSerializableElement(descriptor, 1, (ValueSerializer)lazySerializers[1].getValue(), route.legs);
        writer.encodeDoubleElement(descriptor, 2, route.distance);
        writer.encodeDoubleElement(descriptor, 3, route.duration);
        // For example, a null weight with shouldEncodeElementDefault returning false omits element
        // 5. Reading that output back leaves weight null and bit 32 unset.
        if (writer.shouldEncodeElementDefault(descriptor) || durationTypical != null) {
            writer.encodeNullableSerializableElement(descriptor, 4, DoubleCodec.INSTANCE, durationTypical);
        }
        if (writer.shouldEncodeElementDefault(descriptor) || weight != null) {
            writer.encodeNullableSerializableElement(descriptor, 5, DoubleCodec.INSTANCE, weight);
        }
        if (writer.shouldEncodeElementDefault(descriptor) || weightName != null) {
            writer.encodeNullableSerializableElement(descriptor, 6, StringCodec.INSTANCE, weightName);
        }
        if (writer.shouldEncodeElementDefault(descriptor) || routeOptions != null) {
            writer.encodeNullableSerializableElement(descriptor, 7, RouteOptionsSerializer.INSTANCE, routeOptions);
        }
        if (writer.shouldEncodeElementDefault(descriptor) || voiceLocale != null) {
            writer.encodeNullableSerializableElement(descriptor, 8, StringCodec.INSTANCE, voiceLocale);
        }
        // endStructure closes the writer opened by beginStructure; only required elements and set
        // optional ones appear in between.
        writer.endStructure(descriptor);
    }
}
