package unnamed;

public class EnumTypeAdapterFactory implements Callback {

    @Override
    public final ValueAdapter create(JsonFactory gson, TypeRef type) {
        Class rawType = type.rawType;
        // Null means this factory does not handle the type; plain Enum itself is excluded.
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // Enum constants with bodies are anonymous subclasses of the enum type
        if (!rawType.isEnum()) {
            rawType = rawType.getSuperclass();
        }
        return new EnumAdapter(rawType);
    }
}
