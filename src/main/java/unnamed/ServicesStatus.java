package unnamed;

import android.app.PendingIntent;

/** Flags for the resolution intents of Play-services errors. */
public final class ServicesStatus {
    /** Makes an error's resolution PendingIntent immutable (Android 6 and later; the app needs 8). */
    public static final int resolvableCode = PendingIntent.FLAG_IMMUTABLE;
}
