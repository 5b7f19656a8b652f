// Stand-in for org.maplibre.android.log.Logger (MapLibre's logger, an AAR).
package org.maplibre.android.log;

import android.util.Log;

/** MapLibre's log, written to the platform log. */
public final class Logger {
    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
