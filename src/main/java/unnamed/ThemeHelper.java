package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.location.Location;
import android.provider.Settings;
import android.util.TypedValue;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Shared helpers. */
public final class ThemeHelper {
    /** The location's position: longitude, latitude and its altitude when it has one. */
    public static PointCoordinates fromLocation(Location location) {
        return new PointCoordinates(location.getLongitude(), location.getLatitude(),
                location.hasAltitude() ? location.getAltitude() : null);
    }
    /** The theme's value for attr, or null when the theme does not set it. */
    public static TypedValue resolveAttribute(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        return theme.resolveAttribute(attr, value, true) ? value : null;
    }

    /** The installed TTS engines, each with its package and whether it is a system app. */
    public static ArrayList<RouteCandidate> listTtsEngines(Context context) {
        ArrayList<RouteCandidate> engines = new ArrayList<>();
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent("android.intent.action.TTS_SERVICE"), PackageManager.GET_META_DATA);
        for (ResolveInfo info : services) {
            if (info.serviceInfo == null) {
                continue;
            }
            ApplicationInfo app = info.serviceInfo.applicationInfo;
            boolean system = app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            engines.add(new RouteCandidate(info.serviceInfo.packageName, system));
        }
        return engines;
    }

    /** The packages of the installed TTS engines. */
    public static List<String> installedTtsEngines(Context context) {
        List<String> packages = new ArrayList<>();
        for (RouteCandidate engine : listTtsEngines(context)) {
            packages.add(engine.packageName);
        }
        return packages;
    }

    /** The engine chosen in the system settings, or null when none is set. */
    public static String defaultTtsEngine(Context context) {
        String engine = Settings.Secure.getString(context.getContentResolver(), "tts_default_synth");
        return engine == null || engine.trim().isEmpty() ? null : engine;
    }

    /**
     * Finds the instruction record whose text is key, preferring one at or after the active step.
     * Not found, the distance is the given one, or the remaining distance when that is not finite.
     */
    public static StepLookupResult computeStep(List steps, int activeIndex, String key, double distance, double remaining) {
        StepLookupResult result = new StepLookupResult();
        result.distance = Double.isFinite(distance) ? distance : remaining;
        SegmentRecord best = null;
        if (key != null && steps != null) {
            String wanted = key.trim();
            for (SegmentRecord record : (List<SegmentRecord>) steps) {
                if (record.code == null || !record.code.trim().equals(wanted)) {
                    continue;
                }
                if (best == null || best.index < activeIndex && record.index >= activeIndex) {
                    best = record;
                }
            }
        }
        if (best != null) {
            result.found = true;
            result.index = best.index;
            result.distance = best.speedLimit;
            result.lat = best.latitude;
            result.lng = best.longitude;
            result.instruction = best.unit;
        }
        return result;
    }

    /** A step's key: "index:metres@lat,lng". */
    public static String formatStep(int index, double distance, double lat, double lng) {
        return index + ":" + (Double.isFinite(distance) ? Long.toString(Math.round(distance)) : "-") + "@"
                + String.format(Locale.ROOT, "%.5f,%.5f", lat, lng);
    }


    /**
     * The int system property name, or defaultValue when it is unset. defaultsMask is the compiled
     * default-arguments mask (12: both bounds default): the value must lie in 1..Integer.MAX_VALUE.
     */
    public static int intProperty(int defaultValue, int defaultsMask, String name) {
        String text = System.getProperty(name);
        if (text == null) {
            return defaultValue;
        }
        int value;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + text + "'");
        }
        if (value < 1) {
            throw new IllegalStateException("System property '" + name + "' should be in range 1.."
                    + Integer.MAX_VALUE + ", but is '" + value + "'");
        }
        return value;
    }
}
