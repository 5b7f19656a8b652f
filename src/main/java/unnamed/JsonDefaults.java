package unnamed;

/** The shared default JSON format. */
public final class JsonDefaults {
    public static final JsonFormat format = new JsonFormat(new SerializerModule(), false);
}
