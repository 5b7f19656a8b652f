package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** Hands a navigation launch from the plugin to the navigation screen. */
public final class LaunchRegistry {
    /** The generation of the latest launch. */
    public static final AtomicLong counter = new AtomicLong();
    /** The launch waiting for the screen to claim it. */
    public static final AtomicReference<LaunchRequest> current = new AtomicReference<>();

    /** True while no later launch has been registered. */
    public static boolean isCurrent(long generation) {
        return counter.get() == generation;
    }
}
