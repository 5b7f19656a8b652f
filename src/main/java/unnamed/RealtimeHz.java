package unnamed;

/**
 * One voice of a TTS engine as listed by TaggedHolder.listVoices: engine package, voice name,
 * BCP 47 locale tag, quality and latency (TextToSpeech Voice constants), whether it needs the
 * network, and unusable when its data is not installed.
 */
public final class RealtimeHz {
    public final String engine;
    public final String name;
    public final String locale;
    public final int quality;
    public final int latency;
    public final boolean networkRequired;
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
