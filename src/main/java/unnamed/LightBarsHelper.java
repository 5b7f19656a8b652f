package unnamed;

import android.view.WindowInsetsController;

/**
 * Static helpers that switch the light appearance of the status bars and
 * the navigation bars on and off.
 */
public abstract class LightBarsHelper {

    public static void setLightStatusBars(WindowInsetsController wic) {
        // The second argument is the mask, so only the light-status-bar bit changes and other
        // appearance flags are kept.
        wic.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearLightStatusBars(WindowInsetsController wic) {
        // A value of 0 under the same mask clears just that bit.
        wic.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setLightNavigationBars(WindowInsetsController wic) {
        wic.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightNavigationBars(WindowInsetsController wic) {
        wic.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
