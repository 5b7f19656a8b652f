// Stand-in for org.maplibre.navigation.android.navigation.ui.v5.camera.NavigationCamera (MapLibre navigation UI, an AAR).
package org.maplibre.navigation.android.navigation.ui.v5.camera;

import org.maplibre.navigation.android.navigation.v5.navigation.MapLibreNavigation;

/** The navigation camera: its tracking mode, its navigation session and its reset flag. */
public class NavigationCamera {
    /** True while the camera is resetting to follow the driver; a finished or cancelled transition clears it. */
    public boolean k;
    /** The navigation whose camera engine (g.b) places the camera. */
    public MapLibreNavigation g = new MapLibreNavigation();
    /** 0 follow with bearing (heading up), 1 follow north up, 2 none. */
    public int trackingMode = 1;

    /** Sets the tracking mode. */
    public void d(int mode) {
        trackingMode = mode;
    }
}
