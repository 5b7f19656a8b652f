package unnamed;

/**
 * Creates a child serializer on first use: of DirectionsResponse kind 11 the routes, kind 12 the
 * waypoints, which are kept as their JSON objects; of a route kind 13 its legs.
 */
public final class SerializerFactory implements Releasable {
    public final byte kind;

    public SerializerFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object release() {
        switch (kind) {
            case 11:
                return new ListOfSerializer(DirectionsRouteSerializer.INSTANCE);
            case 12:
                return new ListOfSerializer(JsonElementSerializer.INSTANCE);
            case 13:
                return new ListOfSerializer(RouteLegSerializer.INSTANCE);
            default:
                throw new IllegalStateException("No serializer of kind " + kind);
        }
    }
}
