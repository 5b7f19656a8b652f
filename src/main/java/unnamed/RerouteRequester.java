package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The SDK's reroute requester. holder is its route fetcher: primaryHolder a token,
 * secondaryHolder the listeners of the fetched routes, contextRef the context held weakly, value
 * the request in flight (CallHolder). It keeps the last location it was told of.
 */
public final class RerouteRequester implements ProgressHook {
    public final ObjectHolder holder = new ObjectHolder();
    public RequestStamp lastRequest;
    public LocationSample lastLocation;

    public RerouteRequester(Context context, Object routeListeners) {
        holder.primaryHolder = new RouteToken();
        holder.secondaryHolder = routeListeners;
        holder.contextRef = new WeakReference(context);
    }

    @Override
    public void onProgress(LocationSample location, RouteState progress) {
        lastLocation = location;
    }
}
