package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The way-name lookup of the navigation map: while enabled, each position queries the streets
 * layer and a StreetQueryTask finds the street nearest the current step's points (entries).
 */
public final class RouteLayerState {
    public boolean enabled;
    /** The map to query. */
    public ViewRef mapRef;
    public AsyncTask task;
    public NavigationTextDispatcher listener;
    public List entries = new ArrayList();
    /** The route line still ahead and the driver's location, as the last frame gave them. */
    public ArrayList coordinates = new ArrayList();
    public LocationFix location;
}
