package unnamed;

import java.util.function.BooleanSupplier;

/** Whether a feature is on right now. */
public interface EnabledCondition extends BooleanSupplier {
}
