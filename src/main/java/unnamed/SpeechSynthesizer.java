/*
 * Speaks navigation prompts through Android TextToSpeech and logs each decision through the log
 * consumer. speak() and queueUtterance() skip blank text, muting and an engine that is not ready,
 * then playUtterance() builds a unique utterance id and queues the text. A completion task held in
 * callbackHolder runs through completePending() when playback is stopped, muted or released, or
 * fails to start. queueUtterance() also sets onHold, which makes stopSpeaking() ignore stop
 * requests until completePending() clears it.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class SpeechSynthesizer implements SpeechPlayer {
    public final Context appContext;
    public final String language;
    public Consumer logConsumer;
    public Consumer errorConsumer;
    public TextToSpeech tts;

    /**
     * Volatile so that a value written on one thread is seen by readers on another.
     */
    public volatile boolean ready;
    public volatile boolean initDone;
    public int ttsGeneration;
    public boolean muted;
    public boolean released;
    public boolean onHold;

    /**
     * Supplies the running number in each utterance id, so successive ids differ.
     */
    public final AtomicInteger utteranceCounter = new AtomicInteger();
    /**
     * Holds the completion task and an active flag; here both are only read or written while
     * synchronized on the holder.
     */
    public final GuardedSlot callbackHolder = new GuardedSlot();

    public volatile String initError = "";
    public volatile String engineLabel = "";
    public volatile String voiceLabel = "";
    public volatile String engineName = "";
    public volatile String voiceName = "";

    /**
     * Consumed by the next speak() call and cleared on every path through it.
     */
    public String pendingText = "";
    public String pendingKey = "";
    public PlaybackListener playbackListener;

    public SpeechSynthesizer(NativeNavigationActivity activity, String language, NavigationCallbackAdapter log, NavigationCallbackAdapter error) {
        appContext = activity.getApplicationContext();
        this.language = language;
        logConsumer = log;
        errorConsumer = error;
    }

    @Override
    public final boolean isMuted() {
        return muted;
    }

    @Override
    public final void speak(VoiceUtterance prompt) {
        // A null prompt or null text counts as empty.
        String text = prompt == null ? null : prompt.text;
        // Blank, muted and not-ready prompts all drop the pending text and key and only log;
        // nothing reaches the engine.
        if (text == null || !hasVisibleChars(text)) {
            pendingText = "";
            pendingKey = "";
            Consumer consumer = logConsumer;
            StringBuilder message = new StringBuilder();
            message.append("ttsSkipped muted=");
            message.append(muted);
            message.append(" empty=");
            message.append(text == null || !hasVisibleChars(text));
            consumer.accept(message.toString());
            return;
        }

        if (muted) {
            pendingText = "";
            pendingKey = "";
            Consumer consumer = logConsumer;
            StringBuilder message = new StringBuilder();
            message.append("ttsSkipped muted=");
            message.append(muted);
            message.append(" empty=");
            message.append(text == null || !hasVisibleChars(text));
            consumer.accept(message.toString());
            return;
        }

        if (!ready) {
            pendingText = "";
            pendingKey = "";
            Consumer consumer = logConsumer;
            StringBuilder message = new StringBuilder();
            message.append("ttsNotReady reason=");
            // An empty initError means no failure has been recorded, so the reason is logged as
            // starting.
            message.append(initError.isEmpty() ? "starting" : initError);
            consumer.accept(message.toString());
            return;
        }

        // The pending pair is taken and cleared before playing, so a failed play does not leave it
        // for the next prompt.
        String takenText = pendingText;
        String key = pendingKey;
        pendingText = "";
        pendingKey = "";

        if (!playUtterance(text, key)) return;
        PlaybackListener callback = playbackListener;
        if (callback == null) return;
        // The listener is told only when playback started and the key has visible characters; it
        // receives the pending text, not the spoken text.
        if (!hasVisibleChars(key)) return;
        callback.accept(takenText, key);
    }

    @Override
    public final void setMuted(boolean muted) {
        this.muted = muted;
        // Muting interrupts current speech and runs any waiting completion task; unmuting only
        // changes the flag.
        if (muted && tts != null) {
            tts.stop();
            completePending();
        }
    }

    @Override
    public final void release() {
        // Pending completion runs even on a repeated call, because it comes before the released
        // guard.
        completePending();
        if (released) return;
        released = true;
        ttsGeneration++;
        TextToSpeech engine = tts;
        tts = null;
        if (engine == null) return;
        try {
            engine.stop();
            // Runtime errors from the engine are swallowed so release finishes; tts has already
            // been set to null.
            engine.shutdown();
        } catch (RuntimeException ignored) {}
    }

    @Override
    public final void stopSpeaking() {
        // While a queued utterance is on hold, stop requests only log and leave speech playing.
        if (onHold) {
            logConsumer.accept("ttsHold arrival");
            return;
        }
        if (tts != null) tts.stop();
        completePending();
    }

    /**
     * Clears the hold, then takes the task and empties the slot under the lock, so a stored task
     * runs at most once. The task runs after the lock is released, which keeps its work out of the
     * synchronized block.
     */
    public final void completePending() {
        onHold = false;
        GuardedSlot holder = callbackHolder;
        ActivityTask task;
        synchronized (holder) {
            holder.active = false;
            task = (ActivityTask) holder.value;
            holder.value = null;
        }
        if (task == null) return;
        task.run();
    }

    public final void onInitError(String error) {
        initDone = true;
        // A null error is stored as an empty string.
        initError = error == null ? "" : error;
        ready = false;
        errorConsumer.accept(initError);
    }

    public final boolean playUtterance(String text, String key) {
        GuardedSlot holder = callbackHolder;
        // Playback is marked active before any check, so every failing path below calls
        // completePending() to reset it.
        synchronized (holder) {
            holder.active = true;
        }

        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append("nav-");
        idBuilder.append(utteranceCounter.incrementAndGet());
        idBuilder.append("-");
        // The key becomes part of the utterance id: commas replaced, at most 96 chars, "none" when blank.
        String suffix;
        // Example: key "a,b" on the seventh utterance gives the id nav-7-a_b; a blank key gives
        // nav-7-none.
        if (hasVisibleChars(key)) {
            suffix = key.replace(',', '_');
            if (suffix.length() > 96) {
                suffix = suffix.substring(0, 96);
            }
        } else {
            suffix = "none";
        }
        idBuilder.append(suffix);
        String id = idBuilder.toString();

        // Both the engine and voice names must be known; if either is missing, playback aborts and
        // completion runs.
        if (tts == null || engineName.isEmpty() || voiceName.isEmpty()) {
            Consumer consumer = logConsumer;
            StringBuilder message = new StringBuilder();
            message.append("ttsNotReady engine=");
            message.append(engineName.isEmpty() ? "-" : engineName);
            consumer.accept(message.toString());
            completePending();
            return false;
        }

        Consumer consumer = logConsumer;
        StringBuilder message = StringFormat.builderOf("ttsPlay id=", id, " requestedEngine=");
        message.append(engineName);
        message.append(" voice=");
        StringFormat.appendAll(message, voiceName, " key=", key, " chars=");
        message.append(text.length());
        consumer.accept(message.toString());

        Bundle params = new Bundle();
        // QUEUE_ADD appends after anything already speaking rather than interrupting it; the id
        // lets engine progress callbacks identify this utterance.
        int code = tts.speak(text, TextToSpeech.QUEUE_ADD, params, id);
        consumer = logConsumer;
        StringBuilder sb = new StringBuilder();
        sb.append("ttsSpeak code=");
        sb.append(code);
        sb.append(" id=");
        sb.append(id);
        String msg = sb.toString();
        consumer.accept(msg);

        // Only SUCCESS counts as started; any other code runs completion at once.
        if (code == TextToSpeech.SUCCESS) return true;
        completePending();
        return false;
    }

    /**
     * Applies the same filters as speak() but leaves the pending fields alone and reports the
     * outcome as a boolean.
     */
    public final boolean queueUtterance(String text, String key) {
        if (!hasVisibleChars(text)) {
            Consumer consumer = logConsumer;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("ttsSkipped muted=");
            sb2.append(muted);
            sb2.append(" empty=");
            sb2.append(!hasVisibleChars(text));
            String msg2 = sb2.toString();
            consumer.accept(msg2);
            return false;
        }

        if (muted) {
            Consumer consumer = logConsumer;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("ttsSkipped muted=");
            sb2.append(muted);
            sb2.append(" empty=");
            sb2.append(!hasVisibleChars(text));
            String msg2 = sb2.toString();
            consumer.accept(msg2);
            return false;
        }

        if (!ready) {
            Consumer consumer = logConsumer;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("ttsNotReady reason=");
            sb2.append(initError.isEmpty() ? "starting" : initError);
            String msg2 = sb2.toString();
            consumer.accept(msg2);
            return false;
        }

        // The hold is set only when playback is attempted, so stopSpeaking() will not cut this
        // utterance. If the play fails, completePending() inside playUtterance clears the hold
        // again.
        onHold = true;
        return playUtterance(text, key);
    }

    // True when the string holds at least one non-whitespace code point.
    private static boolean hasVisibleChars(String text) {
        int length = text.length();
        int codePoint;
        // Steps by code point so that a surrogate pair is tested as one character; an empty string
        // returns false.
        for (int index = 0; index < length; index += Character.charCount(codePoint)) {
            codePoint = text.codePointAt(index);
            if (!Character.isWhitespace(codePoint)) {
                return true;
            }
        }
        return false;
    }
}
