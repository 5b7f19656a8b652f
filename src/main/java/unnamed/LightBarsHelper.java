/*
 * Wraps WindowInsetsController.setSystemBarsAppearance, whose second argument is a mask of the
 * flags allowed to change and whose first gives their new value.
 */
package unnamed;

import android.view.WindowInsetsController;

/**
 * Static helpers that switch the light appearance of the status bars and
 * the navigation bars on and off.
 */
public abstract class LightBarsHelper {

    /**
     * The value and the mask are the same flag, so light status bars are turned on without
     * touching any other appearance flag.
     */
    public static void setLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearLightStatusBars(WindowInsetsController controller) {
        // A value of 0 under the status bar mask clears only that one flag.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
