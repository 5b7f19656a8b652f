package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;

/** Camera and distance helpers. */
public final class CameraMath {
    /** The navigation settings the app leaves as they are. */
    public static final CameraDefaults defaults = new CameraDefaults(3, 100f, false);

    /**
     * The camera to show before guidance follows the driver: a usable fix (accuracy at most 100 m,
     * at most 2 min old) at zoom 16, else the request's origin, else the route's first point, at
     * zoom 15; null with none of these.
     */
    public static CameraPosition buildPosition(Double latitude, Double longitude, Float accuracy, Long fixTime,
                                               Double originLatitude, Double originLongitude,
                                               double[] routeLatitudes, double[] routeLongitudes, long now) {
        if (isCoordinate(latitude, longitude) && accuracy != null && Float.isFinite(accuracy) && accuracy <= 100f
                && fixTime != null && now - fixTime <= 120000L && fixTime - now <= 2000L) {
            return new CameraPosition(new LatLng(latitude, longitude), 16.0, 0.0, 0.0, null);
        }
        if (isCoordinate(originLatitude, originLongitude)) {
            return new CameraPosition(new LatLng(originLatitude, originLongitude), 15.0, 0.0, 0.0, null);
        }
        if (routeLatitudes != null && routeLongitudes != null && routeLatitudes.length > 0
                && routeLatitudes.length == routeLongitudes.length && isCoordinate(routeLatitudes[0], routeLongitudes[0])) {
            return new CameraPosition(new LatLng(routeLatitudes[0], routeLongitudes[0]), 15.0, 0.0, 0.0, null);
        }
        return null;
    }

    /**
     * The distance along the route of a point offset metres into a step of stepLength metres: the
     * step's end distance less what is left of the step after the point.
     */
    public static double spanDistance(StatsTracker progress, int leg, int step, double stepLength, double offset) {
        double end = progress.stepDistance(leg, step);
        if (!Double.isFinite(stepLength) || !Double.isFinite(offset)) {
            return end;
        }
        return end - Math.max(0.0, stepLength - Math.max(0.0, offset));
    }

    /** The drawable drawn into a bitmap of its own size (at least 1 px). */
    public static Bitmap fromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static boolean isCoordinate(Double latitude, Double longitude) {
        return latitude != null && longitude != null && Double.isFinite(latitude) && Double.isFinite(longitude)
                && Math.abs(latitude) <= 90.0 && Math.abs(longitude) <= 180.0;
    }
}
