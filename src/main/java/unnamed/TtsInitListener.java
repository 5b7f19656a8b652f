package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

/**
 * Receives the engine's init status and finishes the binding on the main thread. Posting also
 * lets the engine's constructor return first, so engines[0] is set when TtsInitTask reads it.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final SpeechSynthesizer owner;
    public final TextToSpeech[] engines;
    public final int generation;

    public TtsInitListener(SpeechSynthesizer owner, TextToSpeech[] engines, int generation) {
        this.owner = owner;
        this.engines = engines;
        this.generation = generation;
    }

    @Override
    public void onInit(int status) {
        new Handler(Looper.getMainLooper()).post(new TtsInitTask(owner, engines, generation, status));
    }
}
