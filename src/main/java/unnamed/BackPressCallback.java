/*
 * Created enabled, so once it is in the screen's back dispatcher a back press ends guidance with
 * the reason "driver_back".
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/** Back on the navigation screen ends the guidance. */
public final class BackPressCallback extends OnBackPressedCallback {
    public final NativeNavigationActivity activity;

    public BackPressCallback(NativeNavigationActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.exitWithReason("driver_back");
    }
}
