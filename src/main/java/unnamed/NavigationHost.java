package unnamed;

/** Told when the navigation view's map is ready; isRunning says whether guidance already runs. */
public interface NavigationHost {
    void onNavigationReady(boolean isRunning);
}
