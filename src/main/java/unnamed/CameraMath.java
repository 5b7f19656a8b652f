package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Shared small helpers that the code reaches under this name. */
public final class CameraMath {
    /** A new, empty, mutable set; int arrays in it compare by identity. */
    public static Set<int[]> emptyIntArraySet() {
        return new HashSet<>();
    }

    public static float[] copyOf(float[] source, int length) {
        return Arrays.copyOf(source, length);
    }

    /** Throws a NullPointerException with the message when the value is null. */
    public static void requireNonNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
