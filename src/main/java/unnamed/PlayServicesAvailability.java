package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Play services' availability on the device. Status codes: 0 ready, 1 missing, 2 older than
 * needed, 3 disabled, 9 not genuine.
 */
public class PlayServicesAvailability {
    /** 0 when Play services is installed, enabled and at least minVersion, else the failing status. */
    public int check(Context context, int minVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        // The last three digits are the build variant, not the version.
        if (info.versionCode / 1000 < minVersion / 1000) {
            return 2;
        }
        ApplicationInfo app = info.applicationInfo;
        return app != null && !app.enabled ? 3 : 0;
    }

    /** The screen that fixes status: the store page to install or update, the app settings to enable; else null. */
    public Intent getErrorResolutionIntent(int status, Context context, String tracking) {
        switch (status) {
            case 1:
            case 2: {
                String campaign = "gcore_" + PlayServicesVersion.MIN_VERSION + "-" + tracking + "-" + context.getPackageName();
                Uri uri = Uri.parse("market://details").buildUpon()
                        .appendQueryParameter("id", "com.google.android.gms")
                        .appendQueryParameter("pcampaignid", campaign).build();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                return intent;
            }
            case 3:
                return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", "com.google.android.gms", null));
            default:
                return null;
        }
    }

    /** Posts a notification that the app needs Play services fixed; tapping it opens intent, if any. */
    public void showErrorNotification(Context context, int status, PendingIntent intent) {
        CharSequence app = context.getApplicationInfo().loadLabel(context.getPackageManager());
        String title;
        String text;
        switch (status) {
            case 1:
                title = "Get Google Play services";
                text = app + " won't run without Google Play services, which are missing from your device.";
                break;
            case 2:
                title = "Update Google Play services";
                text = app + " won't run unless you update Google Play services.";
                break;
            case 3:
                title = "Enable Google Play services";
                text = app + " won't work unless you enable Google Play services.";
                break;
            default:
                title = "Google Play services error";
                text = app + " is having trouble with Google Play services. Please try again.";
                break;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = "com.google.android.gms.availability";
        manager.createNotificationChannel(new NotificationChannel(channel, "Google Play services availability",
                NotificationManager.IMPORTANCE_DEFAULT));
        Notification.Builder builder = new Notification.Builder(context, channel)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setLocalOnly(true)
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        // Missing, outdated and disabled share one notification; other errors have their own.
        manager.notify(status == 1 || status == 2 || status == 3 ? 10436 : 39789, builder.build());
    }
    public static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();

    private PlayServicesAvailability() {
    }
}
