package unnamed;

import java.util.ArrayList;

/** The Cordova plugins the web view hosts, from the settings' plugin entries. */
public final class CordovaPluginManager {
    public CordovaPluginManager(ArrayList entries) {
    }
}
