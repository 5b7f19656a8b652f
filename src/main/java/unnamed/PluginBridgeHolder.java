package unnamed;

/** Connects the web view's message listener to the bridge's message handler. */
public final class PluginBridgeHolder {
    public MessageHandler handler;
}
