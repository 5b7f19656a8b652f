package unnamed;

/**
 * Receives the outcome of a directions call on the main thread, chosen by kind. Kind 3: first is
 * the DirectionsRequest, second the callback the outcome is passed on to. Kind 6: first is the
 * CallHolder of the request, which keeps the outcome; second the route listeners.
 */
public final class RouteCallback {
    public final Object first;
    public final Object second;
    public final byte kind;

    public RouteCallback(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    public void onResponse(DirectionsCall call, String body) {
        switch (kind) {
            case 3:
                ((RouteCallback) second).onResponse(call, body);
                return;
            case 6:
                ((CallHolder) first).response = body;
                return;
        }
    }

    public void onFailure(DirectionsCall call, Throwable error) {
        switch (kind) {
            case 3:
                ((RouteCallback) second).onFailure(call, error);
                return;
            case 6:
                ((CallHolder) first).error = error;
                return;
        }
    }
}
