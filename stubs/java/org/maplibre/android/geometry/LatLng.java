// Stand-in for MapLibre's LatLng (an outside library):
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
    public double getLongitude() {
        return longitude;
    }

    /** The latitude. */
    public double getLatitude() {
        return latitude;
    }

    /** Sets the longitude. */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Sets the latitude. */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
