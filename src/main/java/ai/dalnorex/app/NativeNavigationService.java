/*
 * Keeps navigation running as a foreground service with an ongoing notification whose tap brings
 * NativeNavigationActivity back to the front. onStartCommand stores the session id from the
 * intent, creates the notification channel on Android O and later, and picks the channel name,
 * title and text by the index from RouteOptionsFormat.languageIndex. onDestroy reports the stored
 * session id through HeadingUtil.logEvent and Log.
 */
package ai.dalnorex.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import unnamed.HeadingUtil;
import unnamed.RouteOptionsFormat;

public final class NativeNavigationService extends Service {
  /**
   * Stays "unknown" until an intent with a sessionId extra arrives; later starts without that
   * extra keep the previous id.
   */
  public String sessionId = "unknown";

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    HeadingUtil.logEvent(this, sessionId, "foregroundServiceDestroyed", 0L, -1, 0.0d);
    Log.i("NativeNavigation", "foregroundServiceDestroyed sid=" + sessionId);
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent falls back to "en".
    final String uiLanguage = intent == null ? "en" : intent.getStringExtra("uiLanguage");
    if (intent != null && intent.hasExtra("sessionId")) sessionId = intent.getStringExtra("sessionId");
    NotificationManager manager = getSystemService(NotificationManager.class);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      final int ordinal = RouteOptionsFormat.languageIndex(uiLanguage);
      // The three arrays share one order indexed by languageIndex, so a new language needs an
      // entry at the same position in each, or indexing throws.
      CharSequence name = new CharSequence[]{"Nawigacja aktywna","Navigation active","Navigare activă","Навігація активна","Navigacija aktyvi","Навигацията е активна","Navigasjon pågår","Navigering pågår"}[ordinal];
      NotificationChannel channel = new NotificationChannel("active-navigation", name, NotificationManager.IMPORTANCE_LOW);
      // Creating a channel that already exists is allowed; the system keeps its importance but
      // takes the new name.
      manager.createNotificationChannel(channel);
    }
    Intent returnIntent = new Intent(this, NativeNavigationActivity.class);
    returnIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    // FLAG_UPDATE_CURRENT reuses the pending intent with request code 51 and updates its extras;
    // FLAG_IMMUTABLE is required on Android 12 and later.
    PendingIntent pending = PendingIntent.getActivity(this, 51, returnIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, "active-navigation") : new Notification.Builder(this);
    final int ordinal = RouteOptionsFormat.languageIndex(uiLanguage);
    final String title = new String[]{"Nawigacja aktywna","Navigation active","Navigare activă","Навігація активна","Navigacija aktyvi","Навигацията е активна","Navigasjon pågår","Navigering pågår"}[ordinal];
    final String text = new String[]{"Wróć do prowadzenia","Return to guidance","Revino la navigare","Повернутися до навігації","Grįžti į navigaciją","Върнете се към навигацията","Tilbake til veiledningen","Tillbaka till vägledningen"}[ordinal];
    Notification notification = builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(text).setContentIntent(pending).setOngoing(true).setCategory(Notification.CATEGORY_NAVIGATION).build();
    // Called on each start command, and reusing id 51 updates the one notification instead of
    // adding another.
    startForeground(51, notification);
    // If the system kills the service, it is not restarted.
    return START_NOT_STICKY;
  }

}
