package unnamed;

/** Receives each navigation frame: the driver's location and the route progress it gives. */
public interface FrameListener {
    void onFrame(LocationFix state, RouteProgressState frame);
}
