package unnamed;

/**
 * One spoken prompt: the plain text that is spoken, its SSML form (may be null) and the voice
 * milestone it came from (null for a rebuilt prompt).
 */
public final class VoiceUtterance {
    public final String ssml;
    public final String text;
    public final VoiceAnnouncement announcement;

    public VoiceUtterance(String ssml, String text, VoiceAnnouncement announcement) {
        this.ssml = ssml;
        this.text = text;
        this.announcement = announcement;
    }
}
