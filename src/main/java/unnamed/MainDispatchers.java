/*
 * Holds one shared main-thread context, created when the class loads.
 */
package unnamed;

/** The main-thread dispatcher. */
public final class MainDispatchers {
    public static final MainContext MAIN = new MainContext();

    private MainDispatchers() {
    }
}
