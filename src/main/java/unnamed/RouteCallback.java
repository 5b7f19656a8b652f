package unnamed;

/**
 * Receives the outcome of a directions call on the main thread, chosen by kind. Kind 3: first is
 * the DirectionsRequest, second the callback the outcome is passed on to. Kind 6 (first the
 * request's CallHolder, second the route listeners) drops it: nothing reads that outcome.
 */
public final class RouteCallback {
    public final Object second;
    public final byte kind;

    public RouteCallback(Object first, Object second, byte kind) {
        this.second = second;
        this.kind = kind;
    }

    public void onResponse(DirectionsCall call, String body) {
        switch (kind) {
            case 3:
                ((RouteCallback) second).onResponse(call, body);
                return;
        }
    }

    public void onFailure(DirectionsCall call, Throwable error) {
        switch (kind) {
            case 3:
                ((RouteCallback) second).onFailure(call, error);
                return;
        }
    }
}
