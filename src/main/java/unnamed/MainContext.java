package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The dispatcher of the main thread: resumptions are posted to the main looper. */
public class MainContext extends BackgroundContext {
    public MainContext() {
        super(new Handler(Looper.getMainLooper())::post);
    }
}
