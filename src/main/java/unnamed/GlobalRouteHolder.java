package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Shared helpers that the code reaches under this name, and the base of float properties whose
 * subclass is selected by a kind byte (10: a View property, ViewPropertyAdapter).
 */
public abstract class GlobalRouteHolder {
    public final byte kind;

    public GlobalRouteHolder(byte kind) {
        this.kind = kind;
    }

    public abstract void setValue(StatefulDrawableBase target, float value);

    public abstract float getValue(StatefulDrawableBase target);

    /** A flow that replays the last {@code replay} values to new collectors. */
    public static <T> MutableSharedFlow<T> createSharedFlow(int replay, int extraBufferCapacity, BufferOverflow onOverflow) {
        return SharedFlowKt.MutableSharedFlow(replay, extraBufferCapacity, onOverflow);
    }
}
