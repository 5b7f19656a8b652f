package unnamed;

import java.util.Objects;

/** Shared helpers. */
public final class GlobalRouteHolder {
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
