package unnamed;

/** The shared empty map, the source of maps that start empty. */
public final class EmptyMapBase extends MapBase {
    public static final EmptyMapBase INSTANCE = new EmptyMapBase();
}
