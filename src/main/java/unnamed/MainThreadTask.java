package unnamed;

/**
 * Utterance follow-up work run on the main thread, chosen by kind. Kind 3: an utterance of the
 * engine generation requestCode has finished, so the pending completion runs.
 */
public final class MainThreadTask implements Runnable {
    public final TtsProgressListener listener;
    public final int requestCode;
    public final byte kind;

    public MainThreadTask(TtsProgressListener listener, int requestCode, byte kind) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.kind = kind;
    }

    @Override
    public void run() {
        SpeechSynthesizer owner = listener.owner;
        switch (kind) {
            case 3:
                // A callback from an engine that has since been replaced or released is ignored.
                if (requestCode != owner.ttsGeneration || owner.released) {
                    return;
                }
                owner.completePending();
                return;
        }
    }
}
