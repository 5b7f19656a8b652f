/*
 * Holds an intent, an activity and a request code, and starts the intent for a result when
 * launched.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher extends PendingLaunch {
    public final Intent intent;
    public final Activity activity;
    public final byte requestCode;

    public ActivityLauncher(final Intent intent, final Activity activity, final int requestCode) {
        this.intent = intent;
        this.activity = activity;
        // Only the low 8 bits are kept, so 300 becomes 44 and 200 becomes -56.
        this.requestCode = (byte)requestCode;
    }

    @Override
    public final void launch() {
        final Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
