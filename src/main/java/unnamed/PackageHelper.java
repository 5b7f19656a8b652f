package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Shared helpers. */
public final class PackageHelper {
    public static List listOf(Object item) {
        return Collections.singletonList(item);
    }

    /**
     * Throws for the required elements (bits of goldenMask) missing from seenMask, naming them by
     * the descriptor's element names.
     */
    public static void throwMissingFields(int seenMask, int goldenMask, TypeDescriptor descriptor) {
        ArrayList<String> missing = new ArrayList<>();
        int missingBits = goldenMask & ~seenMask;
        for (int i = 0; i < 32; i++) {
            if ((missingBits & (1 << i)) != 0) {
                missing.add(descriptor.getElementName(i));
            }
        }
        if (missing.size() == 1) {
            throw new MissingFieldException(missing.get(0), descriptor.serialName);
        }
        throw new MissingFieldException("Fields " + missing + " are required for type with serial name '"
                + descriptor.serialName + "', but they were missing", null, missing, descriptor.serialName);
    }
}
