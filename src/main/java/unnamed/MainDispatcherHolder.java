/*
 * Chooses the default delay provider once, when the class initializes. It reads the system
 * property "kotlinx.coroutines.main.delay" and falls back to FallbackExecutor unless that property
 * is true and a main dispatcher was loaded.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final DelayProvider DEFAULT_DELAY;

    static {
        // Reading these fields makes sure their classes are initialized first.
        final int marker = ProcessorInfo.available;
        String property = null;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
            // Without access to the property the default stays in place.
        }
        final DelayProvider delay;
        // A missing property, or any value other than "true" in any letter case, picks the
        // fallback.
        if ((property != null) ? !Boolean.parseBoolean(property) : true) {
            delay = FallbackExecutor.INSTANCE;
        }
        else {
            final MapValue defaultDispatcher = DispatcherRegistry.DEFAULT;
            final MainDispatcher main = MainDispatcherLoader.dispatcher;
            DelayProvider candidate = main;
            final MainDispatcher inner = main == null ? null : main.inner;
            // The flag is set but no main dispatcher was loaded, so the fallback is used anyway.
            if (candidate == null) {
                candidate = FallbackExecutor.INSTANCE;
            }
            delay = candidate;
        }
        DEFAULT_DELAY = delay;
    }
}
