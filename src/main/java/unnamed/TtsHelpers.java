package unnamed;

public final class TtsHelpers {
    private TtsHelpers() {
    }

    public static HeaderField rejected(String reason, String engine) {
        return new HeaderField(false, reason, engine, null, null);
    }

    // For the log: "-" without a voice, else name/locale with flags, e.g. "en-us-x-iol/en-US/net".
    public static String describe(RealtimeHz voice) {
        if (voice == null) {
            return "-";
        }
        return voice.name + "/" + voice.locale + (voice.networkRequired ? "/net" : "")
                + (voice.unusable ? "/notInstalled" : "");
    }
}
