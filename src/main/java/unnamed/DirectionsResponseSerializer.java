package unnamed;

import java.util.List;

/**
 * Serializer for DirectionsResponse. Code and routes are required, while message, waypoints and
 * uuid are optional.
 */
public final class DirectionsResponseSerializer implements StructSerializer {
   public static final DirectionsResponseSerializer INSTANCE = new DirectionsResponseSerializer();
   private static final TypeDescriptor descriptor;

   static {
      // The order of addElement calls fixes the indices 0–4 used by deserialize, childSerializers
      // and serialize, so reordering breaks all three. The flag marks an element as optional.
      PluginDescriptor builder = new PluginDescriptor("org.maplibre.navigation.core.models.DirectionsResponse", INSTANCE, 5);
      builder.addElement("code", false);
      builder.addElement("routes", false);
      builder.addElement("message", true);
      builder.addElement("waypoints", true);
      builder.addElement("uuid", true);
      descriptor = builder;
   }

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      TypeDescriptor descriptor = DirectionsResponseSerializer.descriptor;
      StructReader reader = decoder.beginStructure(descriptor);
      LazyValue[] childSerializers = DirectionsResponse.childSerializers;
      // Bit i is set once element i is decoded. For example, only code and routes gives 3. The
      // mask is passed to the constructor so it can tell which elements were present.
      int seen = 0;
      String code = null;
      List routes = null;
      String message = null;
      List waypoints = null;
      String uuid = null;
      boolean reading = true;
      while (reading) {
         int index = reader.decodeElementIndex(descriptor);
         switch (index) {
            // -1 signals that the structure has no more elements.
            case -1:
               reading = false;
               break;
            case 0:
               code = reader.decodeStringElement(descriptor, 0);
               seen |= 1;
               break;
            case 1:
               // The value already read is passed back in, so a repeated element is handled by the
               // decoder rather than silently lost here.
               routes = (List)reader.decodeSerializableElement(descriptor, 1, (ValueSerializer)childSerializers[1].getValue(), routes);
               seen |= 2;
               break;
            case 2:
               message = (String)reader.decodeNullableSerializableElement(descriptor, 2, StringCodec.INSTANCE, message);
               seen |= 4;
               break;
            case 3:
               waypoints = (List)reader.decodeNullableSerializableElement(descriptor, 3, (ValueSerializer)childSerializers[3].getValue(), waypoints);
               seen |= 8;
               break;
            case 4:
               uuid = (String)reader.decodeNullableSerializableElement(descriptor, 4, StringCodec.INSTANCE, uuid);
               seen |= 16;
               break;
            default:
               // An index outside 0–4 aborts decoding.
               throw new UnknownIndexException(index);
         }
      }

      reader.endStructure(descriptor);
      return new DirectionsResponse(seen, code, routes, message, waypoints, uuid);
   }

   @Override
   public final ValueSerializer[] childSerializers() {
      LazyValue[] childSerializers = DirectionsResponse.childSerializers;
      // The array's runtime type is ValueSerializer[], so the final cast succeeds. Optional
      // elements get wrapped serializers.
      Object[] serializers = new ValueSerializer[5];
      StringCodec string = StringCodec.INSTANCE;
      serializers[0] = string;
      serializers[1] = childSerializers[1].getValue();
      serializers[2] = Codecs.nullable(string);
      serializers[3] = Codecs.nullable((ValueSerializer)childSerializers[3].getValue());
      serializers[4] = Codecs.nullable(string);
      return (ValueSerializer[])serializers;
   }

   @Override
   public final TypeDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(ValueEncoder encoder, Object value) {
      DirectionsResponse response = (DirectionsResponse)value;
      TypeDescriptor descriptor = DirectionsResponseSerializer.descriptor;
      ValueEncoder writer = encoder.beginStructure(descriptor);
      LazyValue[] childSerializers = DirectionsResponse.childSerializers;
      String code = response.code;
      String uuid = response.uuid;
      List waypoints = response.waypoints;
      String message = response.message;
      writer.encodeStringElement(descriptor, 0, code);
      writer.encodeSerializableElement(descriptor, 1, (ValueSerializer)childSerializers[1].getValue(), response.routes);
      // Optional elements are written only when non-null or when the encoder asks for defaults.
      // Code and routes are always written.
      if (writer.shouldEncodeElementDefault(descriptor) || message != null) {
         writer.encodeNullableSerializableElement(descriptor, 2, StringCodec.INSTANCE, message);
      }

      if (writer.shouldEncodeElementDefault(descriptor) || waypoints != null) {
         writer.encodeNullableSerializableElement(descriptor, 3, (ValueSerializer)childSerializers[3].getValue(), waypoints);
      }

      if (writer.shouldEncodeElementDefault(descriptor) || uuid != null) {
         writer.encodeNullableSerializableElement(descriptor, 4, StringCodec.INSTANCE, uuid);
      }

      writer.endStructure(descriptor);
   }
}
