package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Dispatchers.Main: runs blocks on the main thread through its handler. inner is the immediate
 * variant, which runs a block at once when already on the main thread.
 */
public final class MainDispatcher extends MapValue implements DelayProvider {
    public final Handler handler;
    public final boolean immediate;
    public final MainDispatcher inner;

    public MainDispatcher(Handler handler, boolean immediate) {
        this.handler = handler;
        this.immediate = immediate;
        this.inner = immediate ? this : new MainDispatcher(handler, true);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        if (immediate && Looper.myLooper() == handler.getLooper()) {
            block.run();
        } else {
            handler.post(block);
        }
    }

    @Override
    public String toString() {
        return immediate ? "Dispatchers.Main.immediate" : "Dispatchers.Main";
    }
}
