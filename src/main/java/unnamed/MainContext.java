package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The dispatcher of the main thread: resumptions are posted to the main looper. */
public class MainContext extends BackgroundContext {
    public MainContext() {
        super(runnable -> MainHandler.HANDLER.post(runnable));
    }

    /** Created on the first dispatch, once the main looper exists. */
    private static final class MainHandler {
        static final Handler HANDLER = new Handler(Looper.getMainLooper());
    }
}
