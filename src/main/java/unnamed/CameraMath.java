package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.geojson.LineString;

/** Shared small helpers that the code reaches under this name. */
public final class CameraMath {
    /** A new, empty, mutable set; int arrays in it compare by identity. */
    public static Set<int[]> emptyIntArraySet() {
        return new HashSet<>();
    }

    public static float[] copyOf(float[] source, int length) {
        return Arrays.copyOf(source, length);
    }

    /** Throws a NullPointerException with the message when the value is null. */
    public static void requireNonNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
    // Safe-parcel writer. A field is an int header (id in the low 16 bits, size in the high 16, or
    // 0xffff there and the size in the next int) followed by its bytes; an object is such a field
    // with id 20293 around its own fields. Null values are left out; the reader leaves them null.

    /** Opens a field of unknown size; finishObjectHeader writes the size in. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(0xffff0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xffff) {
            parcel.writeInt(0xffff0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = beginObjectHeader(parcel, id);
            parcel.writeString(value);
            finishObjectHeader(parcel, start);
        }
    }

    public static void writeBinder(Parcel parcel, int id, IBinder binder) {
        if (binder != null) {
            int start = beginObjectHeader(parcel, id);
            parcel.writeStrongBinder(binder);
            finishObjectHeader(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginObjectHeader(parcel, id);
            value.writeToParcel(parcel, flags);
            finishObjectHeader(parcel, start);
        }
    }

    /** Count, then each item behind a 1 (or a 0 for a null item), as Parcel.createTypedArrayList reads. */
    public static void writeTypedList(Parcel parcel, int id, List list) {
        if (list != null) {
            int start = beginObjectHeader(parcel, id);
            parcel.writeTypedList(list);
            finishObjectHeader(parcel, start);
        }
    }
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
        double end = progress.stepStartDistance(leg, step);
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


    /** A length given in unit, in metres. */
    public static double convert(double value, LengthUnit unit) {
        return value * unit.factor;
    }

    /** The points of a route line, in order; none for no line. */
    public static ArrayList toList(LineString line) {
        return line == null ? new ArrayList() : new ArrayList(line.coordinates());
    }
}
