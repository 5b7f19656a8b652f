package unnamed;

import android.app.Activity;
import android.window.SplashScreenView;

/** The platform splash screen of Android 12 and later: removed as soon as the app is drawn. */
public class SplashScreenApi31 extends SplashScreenLegacy {
    public SplashScreenApi31(Activity activity) {
        super(activity, (byte) 0);
    }

    @Override
    public void install() {
        super.install();
        activity.getSplashScreen().setOnExitAnimationListener(SplashScreenView::remove);
    }
}
