package unnamed;

import java.util.function.Supplier;

/** Supplies a current value, or null. */
public interface ValueProvider extends Supplier {
}
