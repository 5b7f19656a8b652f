package unnamed;

/**
 * The outcome of binding a voice: valid with the bound engine, voice and locale tag, or not
 * valid with the reason ("init", "language", "saved" or "voice").
 */
public final class HeaderField {
    public final boolean valid;
    public final String reason;
    public final String engine;
    public final String voice;
    public final String locale;

    public HeaderField(boolean valid, String reason, String engine, String voice, String locale) {
        this.valid = valid;
        this.reason = reason;
        this.engine = engine;
        this.voice = voice;
        this.locale = locale;
    }
}
