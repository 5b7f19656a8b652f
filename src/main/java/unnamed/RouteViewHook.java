package unnamed;

// The milestone listener of a navigation view model.
public final class RouteViewHook {
    public final RouteViewState viewState;

    public RouteViewHook(RouteViewState viewState) {
        this.viewState = viewState;
    }
}
