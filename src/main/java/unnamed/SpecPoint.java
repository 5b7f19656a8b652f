package unnamed;

/** A point of a spec entry as coordinates text, "longitude,latitude[,altitude]". */
public final class SpecPoint {
    public String value;
}
