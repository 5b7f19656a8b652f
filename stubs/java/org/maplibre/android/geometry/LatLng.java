// Stand-in for MapLibre's LatLng (an outside library, obfuscated accessors as the app calls them):
// a mutable latitude/longitude pair.
package org.maplibre.android.geometry;

public class LatLng {
    private double latitude;
    private double longitude;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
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
