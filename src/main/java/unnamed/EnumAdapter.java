/*
 * The constructor builds two maps from the enum class's constants; reading then looks up a JSON
 * string to find its constant, and writing looks up a constant to find its JSON name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Reads and writes an enum's constants by name; a constant's SerializedName (and its alternates)
 * replaces its own name. An unknown name reads as null.
 */
public final class EnumAdapter implements ValueAdapter {
    public final HashMap<String, Object> constantsByName = new HashMap<>();
    public final HashMap<Object, String> namesByConstant = new HashMap<>();

    public EnumAdapter(Class type) {
        for (Field field : type.getDeclaredFields()) {
            if (!field.isEnumConstant()) {
                continue;
            }
            // Enum.valueOf with the field's name gets the constant itself, whatever name it is
            // serialized under.
            Enum constant = Enum.valueOf(type, field.getName());
            String name = constant.name();
            SerializedName annotation = field.getAnnotation(SerializedName.class);
            if (annotation != null) {
                name = annotation.value();
                // Alternates only map from a name to its constant, so writing always uses the
                // primary name.
                for (String alternate : annotation.alternate()) {
                    constantsByName.put(alternate, constant);
                }
            }
            constantsByName.put(name, constant);
            namesByConstant.put(constant, name);
        }
    }

    @Override
    public Object read(JsonTokenReader reader) {
        // Code 9 is a JSON null.
        if (reader.peek() == 9) {
            reader.skipNull();
            return null;
        }
        // A string that matches no name or alternate finds nothing in the map, so it reads as
        // null.
        return constantsByName.get(reader.nextString());
    }

    @Override
    public void write(JsonTokenWriter writer, Object value) {
        writer.writeString(value == null ? null : namesByConstant.get(value));
    }
}
