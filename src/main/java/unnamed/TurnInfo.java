package unnamed;

/** A turn before a roundabout: its angle in degrees and its distance before the roundabout entry. */
public final class TurnInfo {
    public final int angle;
    public final double distance;

    public TurnInfo(int angle, double distance) {
        this.angle = angle;
        this.distance = distance;
    }
}
