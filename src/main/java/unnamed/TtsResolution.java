package unnamed;

/**
 * The engine choice of resolveTtsEngine: source "app" when the saved voice is used, "google"
 * otherwise; voiceName is the saved voice or null.
 */
public final class TtsResolution {
    public final String source;
    public final String voiceName;

    public TtsResolution(String source, String voiceName) {
        this.source = source;
        this.voiceName = voiceName;
    }
}
