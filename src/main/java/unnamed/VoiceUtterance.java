package unnamed;

/**
 * One spoken prompt: the plain text that is spoken and the voice milestone it came from (null for
 * a rebuilt prompt).
 */
public final class VoiceUtterance {
    public final String text;
    public final VoiceAnnouncement announcement;

    public VoiceUtterance(String ssml, String text, VoiceAnnouncement announcement) {
        this.text = text;
        this.announcement = announcement;
    }
}
