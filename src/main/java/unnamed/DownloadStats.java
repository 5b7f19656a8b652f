package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * The image loader's download counts, kept on a background thread: message 4 reports a finished
 * download of obj (a Long) bytes.
 */
public final class DownloadStats {
    public final HandlerThread statsThread;
    public final Handler callbackHandler;
    public int downloadCount;
    public long totalDownloadSize;

    public DownloadStats() {
        statsThread = new HandlerThread("Picasso-Stats", Process.THREAD_PRIORITY_BACKGROUND);
        statsThread.start();
        callbackHandler = new Handler(statsThread.getLooper(), message -> {
            if (message.what != 4) {
                return false;
            }
            synchronized (this) {
                downloadCount++;
                totalDownloadSize += (Long) message.obj;
            }
            return true;
        });
    }
}
