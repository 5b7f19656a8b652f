// Stand-in for MapLibre's LatLng (an outside library): a geographic point, with the obfuscated
// accessors the project calls.
package org.maplibre.android.geometry;

public class LatLng {
    private double latitude;
    private double longitude;

    public LatLng() {
    }

    /** The longitude. */
    public double b() {
        return longitude;
    }

    /** The latitude. */
    public double c() {
        return latitude;
    }

    /** Sets the longitude. */
    public void d(double longitude) {
        this.longitude = longitude;
    }

    /** Sets the latitude. */
    public void e(double latitude) {
        this.latitude = latitude;
    }
}
