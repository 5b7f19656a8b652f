package unnamed;

/** A feature of a Play services API, by name, with the version that provides it. */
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
