package unnamed;

import com.capacitorjs.plugins.app.AppPlugin;

/** Ties the app's active state to the App plugin that reports it to the web layer. */
public final class AppStatusListener {
    public final AppPlugin plugin;

    public AppStatusListener(AppPlugin plugin) {
        this.plugin = plugin;
    }
}
