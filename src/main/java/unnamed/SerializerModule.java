package unnamed;

import java.util.HashMap;

/** Serializers a format looks up by class for values it cannot type statically. */
public final class SerializerModule {
    public final HashMap<Class<?>, ValueSerializer> contextual = new HashMap<>();
}
