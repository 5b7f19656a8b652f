package unnamed;

/** Speed label value; valid is false when the fix gives no usable speed. */
public final class SpeedReading {
    public final int speedKmh;
    public final boolean valid;

    public SpeedReading(int speedKmh, boolean valid) {
        this.speedKmh = speedKmh;
        this.valid = valid;
    }
}
