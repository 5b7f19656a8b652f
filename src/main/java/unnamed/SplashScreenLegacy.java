package unnamed;

import android.app.Activity;

/** The splash screen before Android 12: the window leaves the launch theme for the app theme. */
public class SplashScreenLegacy {
    /** The theme the activity shows once the splash is over. */
    private static final int APP_THEME = 2131755020;

    public final Activity activity;

    public SplashScreenLegacy(Activity activity, byte kind) {
        this.activity = activity;
    }

    public void install() {
        activity.setTheme(APP_THEME);
    }
}
