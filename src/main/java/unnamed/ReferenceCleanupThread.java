/*
 * Daemon background thread that waits on a reference queue and forwards each dequeued reference's
 * action to the handler as a message with what 3.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.ReferenceQueue;

public final class ReferenceCleanupThread extends Thread {
  public final ReferenceQueue referenceQueue;
  public final MainThreadHandler handler;

  public ReferenceCleanupThread(ReferenceQueue queue, MainThreadHandler handler) {
    referenceQueue = queue;
    this.handler = handler;
    setDaemon(true);
    setName("Picasso-refQueue");
  }

  @Override
  public final void run() {
    Handler handler = this.handler;
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

    try {
      while (true) {
        // The one-second timeout returns null when nothing arrives; the unused message is then
        // recycled and the loop waits again.
        ActionReference refItem = (ActionReference)referenceQueue.remove(1000);
        Message message = handler.obtainMessage();
        if(refItem != null) {
          message.what = 3;
          message.obj = refItem.action;
          handler.sendMessage(message);
        } else {
          message.recycle();
        }
      }
    } catch(InterruptedException e) {
      // Interruption ends the thread.
    } catch(Exception ex) {
      // Any other exception ends the loop and is posted to the handler wrapped in an
      // ActionRunnable.
      handler.post(new ActionRunnable(ex, (byte)11));
    }
  }
}
