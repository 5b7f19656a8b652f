// Stand-in for MapLibre's Projection (an outside library): converts between
// coordinates and screen pixels for the map's current camera (Web Mercator, 512 px world at zoom 0).
package org.maplibre.android.maps;

import android.graphics.PointF;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;

public final class Projection {
    private final MapLibreMap map;

    Projection(MapLibreMap map) {
        this.map = map;
    }

    /** The screen point of a coordinate. */
    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.transform.getCameraPosition();
        double[] padding = camera.padding != null ? camera.padding : new double[4];
        double width = map.view.getWidth();
        double height = map.view.getHeight();
        double centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        double centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        double dx = worldX(latLng.getLongitude(), camera.zoom) - worldX(camera.target.getLongitude(), camera.zoom);
        double dy = worldY(latLng.getLatitude(), camera.zoom) - worldY(camera.target.getLatitude(), camera.zoom);
        // The map turns by -bearing so the camera's heading points up.
        double angle = Math.toRadians(-camera.bearing);
        // Tilt is ignored here, so points land as in a flat top-down view, unlike MapLibre, whose
        // projection follows the camera's pitch.
        double x = dx * Math.cos(angle) - dy * Math.sin(angle);
        double y = dx * Math.sin(angle) + dy * Math.cos(angle);
        return new PointF((float) (centerX + x), (float) (centerY + y));
    }

    static double worldSize(double zoom) {
        return 512.0 * Math.pow(2.0, zoom);
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(double latitude, double zoom) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double y = 180.0 - Math.toDegrees(Math.log(Math.tan(Math.PI / 4.0 + Math.toRadians(clamped) / 2.0)));
        return y / 360.0 * worldSize(zoom);
    }

    static double longitudeOf(double x, double zoom) {
        return x / worldSize(zoom) * 360.0 - 180.0;
    }

    static double latitudeOf(double y, double zoom) {
        double mercatorDegrees = 180.0 - y / worldSize(zoom) * 360.0;
        return Math.toDegrees(2.0 * Math.atan(Math.exp(Math.toRadians(mercatorDegrees)))) - 90.0;
    }
}
