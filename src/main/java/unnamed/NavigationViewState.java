package unnamed;

import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;

/** The navigation view's state; statusData tells whether the driver is off route. */
public class NavigationViewState {
    public androidx.lifecycle.LiveData statusData = new androidx.lifecycle.LiveData();
    public final NavigationView view;
    public boolean isRunning;
    public RouteLegRenderer navigation;
    public NavigationOptions options;
    /** The last progress frame, and the observables that hand frames on to the view and the map. */
    public RouteProgressState routeProgress;
    public final androidx.lifecycle.LiveData progressUpdates = new androidx.lifecycle.LiveData();
    public final androidx.lifecycle.LiveData mapUpdates = new androidx.lifecycle.LiveData();
    public final androidx.lifecycle.LiveData locationUpdates = new androidx.lifecycle.LiveData();
    public SettingsHolder settings;
    public org.maplibre.android.maps.MapLibreMap map;
    public NavigationOptions routeOptions;
    public final NavigationState navigationState = new NavigationState();

    /** What the view last knew of the drive. */
    public static final class NavigationState {
        public LocationFix lastLocation;
    }

    public NavigationViewState(NavigationView view) {
        this.view = view;
    }

    /** Starts guidance with these options, replacing a navigation already running. */
    public void start(NavigationOptions options) {
        RouteLegRenderer previous = navigation;
        if (previous != null) {
            previous.setCallback(null);
            previous.stop();
            previous.destroy();
        }
        this.options = options;
        navigation = new RouteLegRenderer(view, options);
        navigation.start();
        if (view.navigationMap != null) {
            navigation.attach(view.navigationMap);
        }
    }

    /** Takes a progress frame in under the options it was made with. */
    public void updateProgress(RouteProgressState frame, NavigationOptions options) {
    }

    /** The sound button: mutes or unmutes the speech player. */
    public void toggleMute() {
        if (options == null || options.speechPlayer == null) {
            return;
        }
        boolean muted = !options.speechPlayer.isMuted();
        options.speechPlayer.setMuted(muted);
        view.instructionView.soundButton.setImageResource(muted ? android.R.drawable.ic_lock_silent_mode
                : android.R.drawable.ic_lock_silent_mode_off);
    }

    /** The cancel button of the summary sheet. */
    public void cancel() {
        if (options != null && options.listener != null) {
            options.listener.onSdkCancel();
        }
    }

    /** The way-name chip shows only when the options enable it. */
    public boolean wayNameEnabled() {
        return options != null && options.routeOptionEnabled;
    }

    public void onDestroy() {
        if (navigation != null) {
            navigation.stop();
            navigation.destroy();
        }
    }
}
