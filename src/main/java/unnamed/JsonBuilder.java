/*
 * Collects registrations, then builds a fresh GsonBuilder on each create call. It registers every
 * factory and then every type adapter, and wraps the resulting Gson. Later changes to the lists
 * affect only later create calls.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Collects adapter factories and type adapters, then builds a JsonFactory with them. */
public final class JsonBuilder {
    /**
     * Holds raw objects. Each one must be a TypeAdapterFactory, or the cast in create throws
     * ClassCastException.
     */
    public final ArrayList factories = new ArrayList();
    /**
     * Keeps insertion order. Registering the same type again replaces its adapter but keeps its
     * original place.
     */
    public final LinkedHashMap<Type, Object> typeAdapters = new LinkedHashMap<>();

    public JsonBuilder registerTypeAdapter(Type type, Object adapter) {
        typeAdapters.put(type, adapter);
        return this;
    }

    public JsonFactory create() {
        GsonBuilder builder = new GsonBuilder();
        for (Object factory : factories) {
            builder.registerTypeAdapterFactory((TypeAdapterFactory) factory);
        }
        for (Map.Entry<Type, Object> entry : typeAdapters.entrySet()) {
            builder.registerTypeAdapter(entry.getKey(), entry.getValue());
        }
        return new JsonFactory(builder.create());
    }
}
