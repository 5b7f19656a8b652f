package unnamed;

/** The navigation view's state; statusData tells whether the driver is off route. */
public class NavigationViewState {
    public androidx.lifecycle.b statusData = new androidx.lifecycle.b();
}
