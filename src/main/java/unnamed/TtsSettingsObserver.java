/*
 * Reacts to a watched content change by logging it on the navigation activity and then asking the
 * activity to resolve the TTS engine again, tagged with "settings" as the source.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.database.ContentObserver;
import android.os.Handler;

public final class TtsSettingsObserver extends ContentObserver {
    public final NativeNavigationActivity activity;

    public TtsSettingsObserver(NativeNavigationActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    /**
     * Runs on the handler given at construction, and selfChange is ignored.
     */
    @Override public void onChange(boolean selfChange) {
        // Only touches the activity's static state; the value is unused.
        int limit = NativeNavigationActivity.DEFAULT_LIMIT;
        NativeNavigationActivity navActivity = activity;
        navActivity.logState("ttsSystemSettingChanged");
        navActivity.resolveTtsEngine("settings");
    }
}
