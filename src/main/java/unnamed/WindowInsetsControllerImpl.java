/*
 * Controls system bar appearance and visibility for a window. Each appearance setter updates both
 * the decor view's system UI visibility flags and the WindowInsetsController. show and hide pass
 * the requested type mask to the controller with bit 8 removed.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class WindowInsetsControllerImpl extends InsetsControllerBase {

    public final Window mWindow;

    public final WindowInsetsController mInsetsController;

    public WindowInsetsControllerImpl (Window window, TypedHolder typedValue) {
        this.mInsetsController = window.getInsetsController();
        this.mWindow = window;
    }

    @Override
    public final void setAppearanceLightNavigationBars (boolean isLight) {
        final Window window = this.mWindow;
        if (isLight) {
            final View decorView = window.getDecorView();
            // The flag is OR-ed in, so the other visibility bits stay as they were.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            LightBarsHelper.setLightNavigationBars(mInsetsController);
        } else {
            final View decorView = window.getDecorView();
            // Only this flag is cleared, and all other visibility bits are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            LightBarsHelper.clearLightNavigationBars(mInsetsController);
        }
    }

    @Override
    public final void setAppearanceLightStatusBars (boolean isLight) {
        final Window window = this.mWindow;
        if (isLight) {
            final View decorView = window.getDecorView();
            // OR-ed in, like the navigation-bar flag, so the other bits are untouched.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            LightBarsHelper.setLightStatusBars(mInsetsController);
        } else {
            final View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            LightBarsHelper.clearLightStatusBars(mInsetsController);
        }
    }

    @Override
    public final void showBars (int types) {
        // Bit 8 is masked out, so that type is never shown here: types 9 becomes 1.
        mInsetsController.show(types & ~8);
    }

    @Override
    public final void hideBars (int types) {
        // Bit 8 is masked out here too, so hiding never affects that type.
        mInsetsController.hide(types & ~8);
    }

}
