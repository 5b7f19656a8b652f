package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The image loader's handler on the main thread. */
public class MainThreadHandler extends Handler {
    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
