package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The lock for route starts, and the route line's decoding. */
public final class PackageHelper {
    /** Guards a route start against its caller going away meanwhile. */
    public static final Object lock = new Object();

    /**
     * Appends the points of a polyline6-encoded line to lats and lons, in order. Null or
     * malformed text adds what was decoded before the fault.
     */
    public static void decodeGeometry(String encoded, List lats, List lons) {
        if (encoded == null) return;
        int index = 0;
        long lat = 0;
        long lon = 0;
        while (index < encoded.length()) {
            long[] delta = new long[2];
            for (int part = 0; part < 2; part++) {
                long result = 0;
                int shift = 0;
                int b;
                do {
                    if (index >= encoded.length()) return;
                    b = encoded.charAt(index++) - 63;
                    result |= (long) (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20 && shift < 64);
                delta[part] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += delta[0];
            lon += delta[1];
            lats.add(lat / 1e6);
            lons.add(lon / 1e6);
        }
    }
    /** A successful status (code 0 or below) completes source with result, any other with an ApiException. */
    public static void setResultOrError(Status status, Object result, TaskSource source) {
        if (status.statusCode <= 0) {
            source.setResult(result);
        } else {
            source.setError(new ApiException(status));
        }
    }
    /** Lets a fragment's saved-state handles take part before its registry is restored. */
    public static void prepareRestore(AppFragment fragment) {
    }
    public static List listOf(Object item) {
        return Collections.singletonList(item);
    }

    /**
     * Throws for the required elements (bits of goldenMask) missing from seenMask, naming them by
     * the descriptor's element names.
     */
    public static void throwMissingFields(int seenMask, int goldenMask, TypeDescriptor descriptor) {
        ArrayList<String> missing = new ArrayList<>();
        int missingBits = goldenMask & ~seenMask;
        for (int i = 0; i < 32; i++) {
            if ((missingBits & (1 << i)) != 0) {
                missing.add(descriptor.getElementName(i));
            }
        }
        if (missing.size() == 1) {
            throw new MissingFieldException(missing.get(0), descriptor.getSerialName());
        }
        throw new MissingFieldException("Fields " + missing + " are required for type with serial name '"
                + descriptor.getSerialName() + "', but they were missing", null, missing, descriptor.getSerialName());
    }

    public static PackageInfo getPackageInfo(PackageManager manager, String packageName, long flags)
            throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= 33) {
            return manager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags));
        }
        return manager.getPackageInfo(packageName, (int) flags);
    }
}
