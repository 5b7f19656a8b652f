package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListFactory {
    private ListFactory() {
    }

    // A new list of the given items, in order.
    public static List listOf(Object... items) {
        return new ArrayList(Arrays.asList(items));
    }
}
