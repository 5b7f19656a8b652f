package unnamed;

/**
 * One voiceInstructions entry of a route step: spoken when the distance left on the step falls to
 * distance (distanceAlongGeometry) metres.
 */
public final class VoiceInstruction {
    public final double distance;
    public final String announcement;
    public final String ssmlAnnouncement;

    public VoiceInstruction(double distance, String announcement, String ssmlAnnouncement) {
        this.distance = distance;
        this.announcement = announcement;
        this.ssmlAnnouncement = ssmlAnnouncement;
    }
}
