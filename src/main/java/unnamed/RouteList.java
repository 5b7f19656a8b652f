package unnamed;

import java.util.ArrayList;

/** The routers waiting for the routes of a directions request. */
public final class RouteList {
    public final ArrayList routes = new ArrayList();
}
