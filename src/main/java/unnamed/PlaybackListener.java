package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/**
 * The speech player handed a gated prompt to the engine: its stage is recorded for its step, so
 * the voice gate does not speak the same stage again.
 */
public final class PlaybackListener implements UtteranceListener {
    public final NativeNavigationActivity activity;

    public PlaybackListener(NativeNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String stage, String key) {
        activity.routeSession.recordEvent(key, stage);
        activity.logState("ttsPlayed key=" + key + " stage=" + stage);
    }
}
