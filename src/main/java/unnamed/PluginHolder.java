package unnamed;

/** One loaded plugin with the request code that routes its activity and permission results. */
public final class PluginHolder {
    public final PluginBase plugin;
    public final int requestCode;
    /** Name of a permission callback; null lets the plugin handle permission results itself. */
    public String permissionHandlerName;

    public PluginHolder(PluginBase plugin, int requestCode) {
        this.plugin = plugin;
        this.requestCode = requestCode;
    }
}
