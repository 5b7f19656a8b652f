package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/**
 * The speech player's reports to the screen, by kind: 0 log lines, 1 the failure code of a fresh
 * player (shown in the voice banner), 2 the status of a player kept across a rotation (logged, and
 * a failure code shown).
 */
public final class NavigationCallbackAdapter implements MessageConsumer {
    public final NativeNavigationActivity activity;
    public final byte kind;

    public NavigationCallbackAdapter(NativeNavigationActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object message) {
        String text = String.valueOf(message);
        switch (kind) {
            case 0:
                activity.logState(text);
                return;
            case 1:
                activity.runOnUiThread(() -> activity.showVoiceStatus(text));
                return;
            default:
                activity.logState("ttsStatus ".concat(text));
                if (!text.isEmpty()) {
                    activity.runOnUiThread(() -> activity.showVoiceStatus(text));
                }
        }
    }
}
