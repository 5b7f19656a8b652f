package unnamed;

import ai.dalnorex.app.NativeNavigationPlugin;

/** Hands a session renewal request to the navigation plugin, which asks the web layer. */
public final class SessionRefreshHandler {
    public final NativeNavigationPlugin plugin;

    public SessionRefreshHandler(NativeNavigationPlugin plugin, byte kind) {
        this.plugin = plugin;
    }

    /** Sends sessionRefreshRequest {requestId} to the web layer. */
    public void requestRefresh(String requestId) {
        NativeNavigationPlugin.dispatchSessionRefresh(plugin, new StringHolder(requestId));
    }
}
