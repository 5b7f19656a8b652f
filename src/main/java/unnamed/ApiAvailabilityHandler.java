/*
 * Posts a Play services error notification when a message with what == 1 arrives. It checks
 * availability against a minimum version and, for status 1, 2, 3 or 9, turns the matching
 * resolution intent into a PendingIntent for the notification. Any other message is logged as a
 * warning and dropped, and any other status shows nothing.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ApiAvailabilityHandler extends LooperHandler {

    public final PlayServicesAvailability apiAvailability;
    public final Context appContext;

    // === CONSTRUCTOR ===
    public ApiAvailabilityHandler(PlayServicesAvailability availability, Context context) {
        // A Handler needs a Looper, so a thread without one falls back to the main looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), (byte) 2);
        this.apiAvailability = availability;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        if (what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }

        int playCode = PlayServicesVersion.MIN_VERSION;
        PlayServicesAvailability availability = this.apiAvailability;
        Context ctx = this.appContext;

        int status = availability.check(ctx, playCode);
        int resolvableCode = ServicesStatus.resolvableCode;

        if (status == 1 || status == 2 || status == 3 || status == 9) {
            Intent intent = availability.getErrorResolutionIntent(status, ctx, "n");

            // A null resolution intent gives a null PendingIntent, which is still passed on.
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated notifications share one
            // PendingIntent and refresh its extras.
            PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(
                    ctx,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );

            availability.showErrorNotification(ctx, status, pendingIntent);
        }
    }
}
