package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/** The speech player handed an utterance to the engine: logged with its key and length. */
public final class PlaybackListener implements UtteranceListener {
    public final NativeNavigationActivity activity;

    public PlaybackListener(NativeNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String text, String key) {
        activity.logState("ttsPlayed key=" + key + " chars=" + (text == null ? 0 : text.length()));
    }
}
