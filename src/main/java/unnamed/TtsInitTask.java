/*
 * Runnable that finishes setting up a TextToSpeech engine for a SpeechSynthesizer once engine
 * initialisation reports a status. If a newer request has started or the owner was released, it
 * shuts the engine down and does nothing else. Otherwise it attaches a progress listener and
 * validates the binding: the language must be available and set, and a voice must be chosen (saved
 * or automatic), set and confirmed by the engine. On success it stores the engine and voice names
 * on the owner and marks it ready. On each rejection it shuts the engine down and passes a reason
 * string to onInitError.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

public final class TtsInitTask implements Runnable {

    public final SpeechSynthesizer owner;
    /**
     * Only element 0 is read: the engine whose initialisation this task completes.
     */
    public final TextToSpeech[] engines;
    /**
     * Generation the request was made under; a mismatch with owner.ttsGeneration marks this engine
     * as stale.
     */
    public final int requestId;
    public final int status;

    public TtsInitTask(SpeechSynthesizer owner, TextToSpeech[] engines,
                       int requestId, int status) {
        this.owner = owner;
        this.engines = engines;
        this.requestId = requestId;
        this.status = status;
    }

    @Override
    public void run() {
        SpeechSynthesizer owner = this.owner;
        TextToSpeech[] engines = this.engines;
        int requestId = this.requestId;
        int status = this.status;

        TextToSpeech tts = engines[0];
        // A stale or released request only shuts its own engine down and leaves all owner state
        // untouched.
        if (requestId != owner.ttsGeneration || owner.released) {
            tts.shutdown();
            return;
        }
        if (status != TextToSpeech.SUCCESS) {
            owner.logConsumer.accept(
                    "ttsInitFailed status=" + status
                            + " requested=" + owner.engineLabel);
            tts.shutdown();
            // Clears owner.tts only if it still points at this engine, so a replacement assigned
            // meanwhile is kept.
            if (owner.tts == tts) owner.tts = null;
            owner.onInitError("init");
            return;
        }
        tts.setOnUtteranceProgressListener(
                new TtsProgressListener(owner, requestId));
        // An empty voiceLabel is passed as null, meaning no saved voice, so a voice is chosen
        // automatically.
        HeaderField result = validateBinding(tts,
                owner.engineLabel,
                owner.voiceLabel.isEmpty() ? null : owner.voiceLabel,
                owner.language, owner.logConsumer);
        // Rechecked because validation makes several engine calls, and a newer request or a
        // release may have happened meanwhile.
        if (requestId != owner.ttsGeneration || owner.released) {
            tts.shutdown();
            return;
        }
        if (!result.valid) {
            owner.logConsumer.accept(
                    "ttsRejected reason=" + result.reason
                            + " requested=" + owner.engineLabel
                            + " bound=unknown");
            tts.shutdown();
            if (owner.tts == tts) owner.tts = null;
            owner.onInitError(result.reason);
            return;
        }
        owner.engineName = result.engine;
        owner.voiceName = result.voice;
        // ready is set only after both names have been stored on the owner.
        owner.ready = true;
        owner.logConsumer.accept(
                "ttsReady bound=unknown"
                        + " requestedEngine=" + owner.engineName
                        + " voice=" + owner.voiceName
                        + " locale=" + result.locale);
    }

    // Checks that the language is supported, then picks and binds a matching voice.
    private static HeaderField validateBinding(TextToSpeech tts, String engineLabel,
                                               String savedVoice, String language,
                                               Consumer<String> log) {
        TaggedHolder voiceLister = new TaggedHolder(tts, engineLabel, (byte) 5, false);
        // hasText dereferences its argument, so a null engineLabel throws here, before the try
        // block; a blank one is rejected with reason "init".
        if (!hasText(engineLabel)) {
            return TtsHelpers.rejected("init", engineLabel);
        }
        // language is null-checked first because hasText would throw on null.
        if (language == null || !hasText(language)) {
            return TtsHelpers.rejected("language", engineLabel);
        }
        try {
            int available = tts.isLanguageAvailable(Locale.forLanguageTag(language));
            log.accept("ttsLanguage requested=" + engineLabel
                    + " bound=unknown available=" + available);
            // Negative results from isLanguageAvailable and setLanguage are the TextToSpeech codes
            // for missing data or an unsupported language.
            if (available < 0) {
                return TtsHelpers.rejected("language", engineLabel);
            }
            int setLanguage = tts.setLanguage(Locale.forLanguageTag(language));
            log.accept("ttsLanguage setLanguage=" + setLanguage);
            if (setLanguage < 0) {
                return TtsHelpers.rejected("language", engineLabel);
            }
            ArrayList list = voiceLister.listVoices();
            boolean hasSaved = savedVoice != null && hasText(savedVoice);
            // With a saved voice, only that voice is looked for, and not finding it gives reason
            // "saved"; otherwise choose picks one for the language.
            RealtimeHz chosen = hasSaved
                    ? VoiceSelector.findSaved(engineLabel, savedVoice, list, language)
                    : VoiceSelector.choose(engineLabel, list, language);
            if (chosen == null) {
                return TtsHelpers.rejected(hasSaved ? "saved" : "language", engineLabel);
            }
            String chosenName = chosen.name;
            Set<Voice> voices;
            // A failing getVoices is treated as no voices, which leads to setVoice -1 and a
            // "voice" rejection below.
            try {
                voices = tts.getVoices();
            } catch (RuntimeException e) {
                voices = null;
            }
            Voice voice = null;
            if (voices != null) {
                Iterator<Voice> iterator = voices.iterator();
                while (iterator.hasNext()) {
                    Voice candidate = iterator.next();
                    // Matches by exact name only and takes the first hit in the set's iteration
                    // order.
                    if (candidate != null && chosenName.equals(candidate.getName())) {
                        voice = candidate;
                        break;
                    }
                }
            }
            // -1 equals TextToSpeech.ERROR, so a voice that was never matched cannot pass the
            // success check.
            int setVoice = voice == null ? -1 : tts.setVoice(voice);
            RealtimeHz current = voiceLister.findDefaultVoice();
            log.accept("ttsVoice requested=" + engineLabel + " bound=unknown setVoice=" + setVoice
                    + " chosen=" + chosen.name + " reported=" + TtsHelpers.describe(current));
            // All four must hold: setVoice returned SUCCESS, the engine reports a current voice,
            // that voice is not unusable, and its name equals the chosen one; e.g. chosen "a" with
            // "b" reported gives reason "voice".
            if (setVoice == TextToSpeech.SUCCESS && current != null && !current.unusable && chosen.name.equals(current.name)) {
                if (!VoiceSelector.localeMatches(current.locale, language)) {
                    return TtsHelpers.rejected("language", engineLabel);
                }
                // The returned name and locale come from the voice the engine reports, not from
                // the chosen candidate.
                return new HeaderField(true, null, engineLabel, current.name, current.locale);
            }
            return TtsHelpers.rejected("voice", engineLabel);
        } catch (RuntimeException e) {
            return TtsHelpers.rejected("voice", engineLabel);
        }
    }

    /**
     * True if any code point is not whitespace; "" and "  " give false, " a" gives true; stepping
     * by charCount moves past a surrogate pair as one unit.
     */
    private static boolean hasText(String text) {
        int length = text.length();
        int codePoint;
        for (int i = 0; i < length; i += Character.charCount(codePoint)) {
            codePoint = text.codePointAt(i);
            if (!Character.isWhitespace(codePoint)) {
                return true;
            }
        }
        return false;
    }
}
