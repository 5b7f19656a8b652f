package unnamed;

import android.speech.tts.TextToSpeech;

/**
 * An utterance failed: on the main thread, the pending completion runs as if it had finished.
 * When the engine reports its voice data as not installed, the synthesizer fails with "missing",
 * which offers installing the voice data.
 */
public final class TtsErrorTask implements Runnable {
    public final TtsProgressListener listener;
    public final int requestCode;
    public final int errorCode;

    public TtsErrorTask(TtsProgressListener listener, int requestCode, int errorCode) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        SpeechSynthesizer owner = listener.owner;
        if (requestCode != owner.ttsGeneration || owner.released) {
            return;
        }
        owner.logConsumer.accept("ttsErrorHandled code=" + errorCode);
        owner.completePending();
        if (errorCode == TextToSpeech.ERROR_NOT_INSTALLED_YET) {
            owner.onInitError("missing");
        }
    }
}
