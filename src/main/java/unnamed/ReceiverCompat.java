package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Receiver registration on API 33 and later, where the exported flag is required. */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    /** With no receiver nothing is registered; gives the current sticky intent, or null. */
    public static Intent registerReceiver(Context context, IntentFilter filter) {
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
