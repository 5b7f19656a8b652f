package unnamed;

/** DirectionsResponse's companion: the entry to its serializer. */
public final class DirectionsCompanion {
    public final ValueSerializer serializer() {
        return DirectionsResponseSerializer.INSTANCE;
    }
}
