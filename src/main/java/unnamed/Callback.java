package unnamed;

/** Makes the JSON adapter of a type, or null when it does not handle that type. */
public interface Callback {
    ValueAdapter create(JsonFactory context, TypeRef type);
}
