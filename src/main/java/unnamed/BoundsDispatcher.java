package unnamed;

import java.util.function.Consumer;

/** Hands bounds requests to the camera that fits them; without a camera a request is dropped. */
public final class BoundsDispatcher {
    public static Consumer<BoundsRequest> handler;

    public static synchronized void dispatch(BoundsRequest request, NoOpListener listener) {
        if (handler == null) {
            return;
        }
        handler.accept(request);
        listener.onDispatched(request);
    }
}
