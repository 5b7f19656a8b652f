package unnamed;

/** A TTS voice of an engine: name, language tag and what it needs. */
public final class RealtimeHz {
    public final String engine;
    public final String name;
    public final String locale;
    public final int quality;
    public final int latency;
    public final boolean networkRequired;
    /** The voice reports it is not installed. */
    public final boolean unusable;

    public RealtimeHz(String engine, String name, String locale, int quality, int latency,
                      boolean networkRequired, boolean unusable) {
        this.engine = engine;
        this.name = name;
        this.locale = locale;
        this.quality = quality;
        this.latency = latency;
        this.networkRequired = networkRequired;
        this.unusable = unusable;
    }
}
