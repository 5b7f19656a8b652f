/*
 * Reads and writes a seven-element notification structure through a shared descriptor. The
 * descriptor names each element and marks which may be left out. childSerializers supplies one
 * serializer per element index, with the optional ones wrapped to accept null. deserialize pulls
 * element indices from the reader until -1, records each element seen in a bit mask, and builds a
 * NavNotification. serialize always writes type and refresh_type, and writes each other element
 * only when it is non-null or the encoder asks for defaults.
 */
package unnamed;

public final class NotificationSerializer implements StructSerializer {
  public static final NotificationSerializer INSTANCE;
  private static final TypeDescriptor descriptor;

  static {
    NotificationSerializer notificationSerializer = new NotificationSerializer();
    INSTANCE = notificationSerializer;
    // The count 7 must match the addElement calls below. The boolean is true for exactly the
    // elements that serialize may skip, which are indices 1, 3, 4, 5 and 6.
    PluginDescriptor pluginGeneratedSerialDescriptor =
        new PluginDescriptor("org.maplibre.navigation.core.models.notification.Notification", notificationSerializer, 7);
    pluginGeneratedSerialDescriptor.addElement("type", false);
    pluginGeneratedSerialDescriptor.addElement("subtype", true);
    pluginGeneratedSerialDescriptor.addElement("refresh_type", false);
    pluginGeneratedSerialDescriptor.addElement("geometry_index", true);
    pluginGeneratedSerialDescriptor.addElement("geometry_index_start", true);
    pluginGeneratedSerialDescriptor.addElement("geometry_index_end", true);
    pluginGeneratedSerialDescriptor.addElement("details", true);
    descriptor = pluginGeneratedSerialDescriptor;
  }

  @Override
  public final ValueSerializer[] childSerializers() {
    SubtypeSerializer notificationSubtypeSerializer = SubtypeSerializer.INSTANCE;
    IntValueSerializer serializer = IntValueSerializer.INSTANCE;
    return new ValueSerializer[] {
      NotificationTypeSerializer.INSTANCE,
      NavHelper.wrapIfNeeded(notificationSubtypeSerializer),
      RefreshTypeSerializer.INSTANCE,
      NavHelper.wrapIfNeeded(serializer),
      NavHelper.wrapIfNeeded(serializer),
      NavHelper.wrapIfNeeded(serializer),
      NavHelper.wrapIfNeeded(DetailsSerializer.INSTANCE)
    };
  }

  @Override
  public final Object deserialize(ValueDecoder decoder) {
    TypeDescriptor desc = getDescriptor();
    StructReader reader = decoder.beginStructure(desc);
    String type = null;
    String subtype = null;
    String refreshType = null;
    Integer geometryIndex = null;
    Integer geometryIndexStart = null;
    Integer geometryIndexEnd = null;
    NotificationDetails details = null;
    // Bit i is set when element i is read. For example, input with only type and refresh_type
    // gives 1 | 4 = 5. Elements never read stay null with their bits clear.
    int mask = 0;
    boolean reading = true;
    while (reading) {
      // -1 ends the structure. Any index outside 0 to 6 throws UnknownIndexException.
      int index = reader.decodeElementIndex(desc);
      switch (index) {
        case -1:
          reading = false;
          break;
        case 0:
          // The value read so far is passed back as the previous value, rewrapped in its holder
          // type. Only the holder's string value is kept.
          NotificationType notificationType = (NotificationType) reader.decodeSerializableElement(desc, 0,
              NotificationTypeSerializer.INSTANCE, type != null ? new NotificationType(type) : null);
          type = notificationType != null ? notificationType.value : null;
          mask |= 1;
          break;
        case 1:
          Subtype subtypeValue = (Subtype) reader.decodeNullableSerializableElement(desc, 1, SubtypeSerializer.INSTANCE,
              subtype != null ? new Subtype(subtype) : null);
          subtype = subtypeValue != null ? subtypeValue.value : null;
          mask |= 2;
          break;
        case 2:
          RefreshType refreshTypeValue = (RefreshType) reader.decodeSerializableElement(desc, 2, RefreshTypeSerializer.INSTANCE,
              refreshType != null ? new RefreshType(refreshType) : null);
          refreshType = refreshTypeValue != null ? refreshTypeValue.value : null;
          mask |= 4;
          break;
        case 3:
          geometryIndex = (Integer) reader.decodeNullableSerializableElement(desc, 3, IntValueSerializer.INSTANCE, geometryIndex);
          mask |= 8;
          break;
        case 4:
          geometryIndexStart = (Integer) reader.decodeNullableSerializableElement(desc, 4, IntValueSerializer.INSTANCE, geometryIndexStart);
          mask |= 16;
          break;
        case 5:
          geometryIndexEnd = (Integer) reader.decodeNullableSerializableElement(desc, 5, IntValueSerializer.INSTANCE, geometryIndexEnd);
          mask |= 32;
          break;
        case 6:
          details = (NotificationDetails) reader.decodeNullableSerializableElement(desc, 6, DetailsSerializer.INSTANCE, details);
          mask |= 64;
          break;
        default:
          throw new UnknownIndexException(index);
      }
    }
    reader.endStructure(desc);
    // The mask is handed over with the fields, so the constructor receives which elements were
    // actually present.
    return new NavNotification(mask, type, subtype, refreshType, geometryIndex, geometryIndexStart, geometryIndexEnd, details);
  }

  @Override
  public final TypeDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(ValueEncoder encoder, Object value) {
    // A value that is not a NavNotification throws ClassCastException here.
    NavNotification notification = (NavNotification) value;
    TypeDescriptor desc = getDescriptor();
    ValueEncoder writer = encoder.beginStructure(desc);
    NotificationTypeSerializer typeSerializer = NotificationTypeSerializer.INSTANCE;
    String typeValue = notification.type;
    writer.encodeSerializableElement(desc, 0, typeSerializer, new NotificationType(typeValue));
    // A null optional element is skipped unless shouldEncodeElementDefault returns true. In that
    // case an explicit null is written. The same pattern repeats for indices 3 to 6.
    if (writer.shouldEncodeElementDefault(desc) || notification.subtype != null) {
      writer.encodeNullableSerializableElement(desc, 1, SubtypeSerializer.INSTANCE, notification.subtype != null ? new Subtype(notification.subtype) : null);
    }
    writer.encodeSerializableElement(desc, 2, RefreshTypeSerializer.INSTANCE, new RefreshType(notification.refreshType));
    if (writer.shouldEncodeElementDefault(desc) || notification.geometryIndex != null) {
      writer.encodeNullableSerializableElement(desc, 3, IntValueSerializer.INSTANCE, notification.geometryIndex);
    }
    if (writer.shouldEncodeElementDefault(desc) || notification.geometryIndexStart != null) {
      writer.encodeNullableSerializableElement(desc, 4, IntValueSerializer.INSTANCE, notification.geometryIndexStart);
    }
    if (writer.shouldEncodeElementDefault(desc) || notification.geometryIndexEnd != null) {
      writer.encodeNullableSerializableElement(desc, 5, IntValueSerializer.INSTANCE, notification.geometryIndexEnd);
    }
    if (writer.shouldEncodeElementDefault(desc) || notification.details != null) {
      writer.encodeNullableSerializableElement(desc, 6, DetailsSerializer.INSTANCE, notification.details);
    }
    writer.endStructure(desc);
  }
}
