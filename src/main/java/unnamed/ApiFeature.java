package unnamed;

/** Play services' Feature: a named API feature at a version, which a client asks the service for. */
public final class ApiFeature {
    public final long version;
    public final String name;

    public ApiFeature(long version, String name) {
        this.version = version;
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " v" + version;
    }
}
