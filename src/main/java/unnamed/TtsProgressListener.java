/*
 * Listens to text-to-speech progress for one request code. Every callback logs through the owner's
 * log consumer, and completion and errors also post a task that carries the request code to the
 * main looper. Follow-up work therefore runs on the main thread rather than on the engine's
 * callback thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;

public final class TtsProgressListener extends UtteranceProgressListener {
    public final int requestCode;
    public final SpeechSynthesizer owner;

    public TtsProgressListener(SpeechSynthesizer owner, int requestCode) {
        this.requestCode = requestCode;
        this.owner = owner;
    }

    @Override
    public void onStart(String id) {
        owner.logConsumer.accept("ttsStart id=" + id + " requestedEngine=" + owner.engineName + " voice=" + owner.voiceName);
    }

    @Override
    public void onDone(String id) {
        owner.logConsumer.accept("ttsDone id=" + id);
        (new Handler(Looper.getMainLooper())).post(new MainThreadTask(this, this.requestCode, (byte) 3));
    }

    @Override
    public void onError(String id) {
        // The single-argument error callback is forwarded with error code -1.
        this.onError(id, -1);
    }

    @Override
    public void onError(String id, int errorCode) {
        owner.logConsumer.accept("ttsError id=" + id + " code=" + errorCode);
        (new Handler(Looper.getMainLooper())).post(new TtsErrorTask(this, this.requestCode, errorCode));
    }
}
