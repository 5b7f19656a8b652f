package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * The image loader's download reports, taken on a background thread: message 4 reports a finished
 * download of obj (a Long) bytes; nothing counts them.
 */
public final class DownloadStats {
    public final HandlerThread statsThread;
    public final Handler callbackHandler;

    public DownloadStats() {
        statsThread = new HandlerThread("Picasso-Stats", Process.THREAD_PRIORITY_BACKGROUND);
        statsThread.start();
        callbackHandler = new Handler(statsThread.getLooper(), message -> message.what == 4);
    }
}
