package unnamed;

/** Serializers a format looks up by class for values it cannot type statically. */
public final class SerializerModule {
}
