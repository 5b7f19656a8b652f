/*
 * Converts any JSON value into plain Java values by walking Gson's streaming reader recursively.
 * It writes a value by handing it to the context's Gson with the value's runtime class. Each
 * nested array or object adds one level of recursion.
 */
package unnamed;

import com.google.gson.ToNumberPolicy;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads any JSON value as plain Java: objects as maps, arrays as lists, numbers by the number
 * policy at numberPolicy (Gson's ToNumberPolicy order: 0 double, 1 lazily parsed, 2 long or
 * double, 3 BigDecimal). Writes a value with the context's adapter for its class.
 */
public final class ObjectValueAdapter implements ValueAdapter {
    public final JsonFactory context;
    public final int numberPolicy;

    public ObjectValueAdapter(JsonFactory context, int numberPolicy) {
        this.context = context;
        this.numberPolicy = numberPolicy;
    }

    @Override
    public Object read(JsonTokenReader reader) {
        try {
            // An IOException from the stream is rethrown as a JsonDocumentException, so callers of
            // the public read see only that unchecked type.
            return read(reader.reader);
        } catch (IOException e) {
            throw new JsonDocumentException("Cannot read JSON", e);
        }
    }

    private Object read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_ARRAY: {
                ArrayList<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            }
            case BEGIN_OBJECT: {
                // LinkedHashMap keeps the keys in document order. If a key appears twice, put
                // keeps the later value.
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            }
            case STRING:
                return in.nextString();
            case NUMBER:
                // numberPolicy picks a policy by its ordinal. With 2, "3" reads as Long 3 and
                // "3.5" as Double 3.5. A value outside 0 to 3 throws
                // ArrayIndexOutOfBoundsException here.
                return ToNumberPolicy.values()[numberPolicy].readNumber(in);
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // This is reached only when the next token does not start a value, such as a name
                // or the end of the document. The message reports the token and the reader's path.
                throw new JsonDocumentException("Unexpected " + in.peek() + " at " + in.getPath());
        }
    }

    @Override
    public void write(JsonTokenWriter writer, Object value) {
        // A null is written directly, because the getClass call below would throw on it.
        if (value == null) {
            writer.writeNull();
            return;
        }
        // Passing the runtime class means a subclass is written with its own fields, not with
        // those of a declared supertype.
        context.gson.toJson(value, value.getClass(), writer.writer);
    }
}
