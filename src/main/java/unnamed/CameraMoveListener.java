package unnamed;

/** Told when the map's camera starts to move: reason 1 a user gesture, 2 the app, 3 an animation. */
public interface CameraMoveListener {
    void onCameraMoveStarted(int reason);
}
