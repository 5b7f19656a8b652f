// Stand-in for Capacitor's Geolocation plugin (an outside library): the app's code reads only its
// controller, which the plugin creates when it loads.
package com.capacitorjs.plugins.geolocation;

import unnamed.GeoController;
import unnamed.PluginBase;
import unnamed.PluginInfo;

@PluginInfo(name = "Geolocation")
public class GeolocationPlugin extends PluginBase {
    public GeoController controller;

    @Override
    public void load() {
        controller = new GeoController(getContext());
    }
}
