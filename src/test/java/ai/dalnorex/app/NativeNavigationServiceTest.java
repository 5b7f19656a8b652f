/*
 * Checks under Robolectric that starting the navigation service with a Polish uiLanguage and a
 * session id puts it in the foreground with a Polish notification title and text, and keeps the
 * session id on the service.
 */
package ai.dalnorex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeNavigationServiceTest {
    @Test
    public void runsInTheForegroundWithANotificationInTheScreensLanguage() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NativeNavigationService.class)
                .putExtra("uiLanguage", "pl").putExtra("sessionId", "s-1");
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, so the intent's
        // extras reach the service the way a real start delivers them.
        NativeNavigationService service = Robolectric.buildService(NativeNavigationService.class, start).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Nawigacja aktywna", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Wróć do prowadzenia", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("s-1", service.sessionId);
    }
}
