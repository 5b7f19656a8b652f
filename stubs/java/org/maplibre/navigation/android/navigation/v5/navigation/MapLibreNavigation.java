// Stand-in for org.maplibre.navigation.android.navigation.v5.navigation.MapLibreNavigation (MapLibre navigation, an AAR).
package org.maplibre.navigation.android.navigation.v5.navigation;

import unnamed.TaggedHolder;

/** The navigation session; b is its camera engine. */
public class MapLibreNavigation {
    public TaggedHolder b;
}
