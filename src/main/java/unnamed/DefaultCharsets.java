package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of a body that names none. */
public final class DefaultCharsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
