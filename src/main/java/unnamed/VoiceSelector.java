package unnamed;

import java.util.List;
import java.util.Locale;

/**
 * Picks the voice to bind from an engine's voice list.
 */
public final class VoiceSelector {
    private VoiceSelector() {
    }

    /**
     * The best usable voice of the engine for the language: local before network voices, then
     * higher quality, then lower latency, then the exact locale tag; null when none matches.
     */
    public static RealtimeHz choose(String engine, List voices, String language) {
        RealtimeHz best = null;
        for (Object item : voices) {
            RealtimeHz voice = (RealtimeHz) item;
            if (!usable(voice, engine, language)) {
                continue;
            }
            if (best == null || better(voice, best, language)) {
                best = voice;
            }
        }
        return best;
    }

    /** The saved voice when the engine lists it usable and in the language; else null. */
    public static RealtimeHz findSaved(String engine, String savedName, List voices, String language) {
        for (Object item : voices) {
            RealtimeHz voice = (RealtimeHz) item;
            if (savedName.equals(voice.name) && usable(voice, engine, language)) {
                return voice;
            }
        }
        return null;
    }

    /**
     * True when the voice's locale tag has the requested language, and its region too when the
     * request names one: "en-GB" matches "en" and "en-GB", not "en-US". Norwegian "nb" and "no"
     * count as one language.
     */
    public static boolean localeMatches(String localeTag, String language) {
        if (localeTag == null || language == null) {
            return false;
        }
        Locale voice = Locale.forLanguageTag(localeTag.replace('_', '-'));
        Locale wanted = Locale.forLanguageTag(language.replace('_', '-'));
        String wantedLanguage = normalize(wanted.getLanguage());
        if (wantedLanguage.isEmpty() || !wantedLanguage.equals(normalize(voice.getLanguage()))) {
            return false;
        }
        String wantedCountry = wanted.getCountry();
        return wantedCountry.isEmpty() || wantedCountry.equalsIgnoreCase(voice.getCountry());
    }

    private static String normalize(String language) {
        String lower = language.toLowerCase(Locale.ROOT);
        return "nb".equals(lower) ? "no" : lower;
    }

    private static boolean usable(RealtimeHz voice, String engine, String language) {
        return voice != null && voice.name != null && !voice.unusable
                && (engine == null || voice.engine == null || engine.equals(voice.engine))
                && localeMatches(voice.locale, language);
    }

    private static boolean better(RealtimeHz a, RealtimeHz b, String language) {
        if (a.networkRequired != b.networkRequired) {
            return !a.networkRequired;
        }
        if (a.quality != b.quality) {
            return a.quality > b.quality;
        }
        if (a.latency != b.latency) {
            return a.latency < b.latency;
        }
        boolean aExact = a.locale.equalsIgnoreCase(language);
        boolean bExact = b.locale.equalsIgnoreCase(language);
        if (aExact != bExact) {
            return aExact;
        }
        // Ties go to the smaller name, so the choice does not depend on the engine's set order.
        return a.name.compareTo(b.name) < 0;
    }
}
