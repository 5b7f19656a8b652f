package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Loads Dispatchers.Main, on the main looper, when first asked for. */
public final class MainDispatcherLoader {
    public static final MainDispatcher dispatcher = new MainDispatcher(new Handler(Looper.getMainLooper()), false);

    private MainDispatcherLoader() {
    }
}
