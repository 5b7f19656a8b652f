package unnamed;

/** A mode number shared between threads; the screen's camera mode is 1 follow, 2 overview, 3 manual. */
public final class CameraModeHolder {
    public int mode;
}
