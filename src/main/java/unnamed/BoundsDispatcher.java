package unnamed;

import java.util.function.Consumer;

/** Hands bounds requests to the camera that fits them; the last request waits for a camera. */
public final class BoundsDispatcher {
    public static Consumer<BoundsRequest> handler;
    public static BoundsRequest pending;

    public static synchronized void dispatch(BoundsRequest request, NoOpListener listener) {
        if (handler == null) {
            pending = request;
            return;
        }
        pending = null;
        handler.accept(request);
        listener.onDispatched(request);
    }
}
