package unnamed;

// The off-route listener of a navigation view model.
public final class DeferredViewHook {
    public final RouteViewState viewState;

    public DeferredViewHook(RouteViewState viewState) {
        this.viewState = viewState;
    }
}
