package unnamed;

/**
 * A mode number read and written under the holder's lock. As the location source its modes are
 * 1 NONE, 2 FUSED and 3 GPS, and it remembers whether GPS may take over from fused updates.
 */
public final class CameraModeHolder {
    public int mode;
    public boolean gpsFallback;

    public final synchronized void select(boolean fused, boolean gpsFallback) {
        this.mode = fused ? 2 : 3;
        this.gpsFallback = gpsFallback;
    }

    public final synchronized boolean allowsGpsFallback() {
        return gpsFallback;
    }

    public final synchronized void clear() {
        this.mode = 1;
        this.gpsFallback = false;
    }
}
