package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/** A screen task carrying a tag; the signal-quality change (kind 7, tag: the previous state) refreshes the status line. */
public final class TaggedRunnable implements Runnable {
    public final NativeNavigationActivity activity;
    public final byte kind;

    public TaggedRunnable(NativeNavigationActivity activity, Object tag, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.updateStatusText();
                }
        }
    }
}
