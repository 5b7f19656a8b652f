/*
 * Runs a snapshot of InitCallback objects taken at construction. When run with type code 1 it
 * calls onInitialized on each callback in list order; any other type code only walks the list,
 * calling getClass on each element. The Throwable argument is not stored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallbackNotifier implements Runnable {
    public final ArrayList callbacks;
    public final byte type;

    public CallbackNotifier(List list, int type, Throwable throwable) {
        CameraMath.requireNonNull("initCallbacks cannot be null", list);
        // The callbacks are copied into a new list, so later changes to the caller's list do not
        // change which callbacks run.
        this.callbacks = new ArrayList(list);
        this.type = (byte) type;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList arrayList = this.callbacks;
        int size = arrayList.size();
        byte type = this.type;
        int i = 0;
        if (type != 1) {
            while (i < size) {
                ((InitCallback) arrayList.get(i)).getClass();
                i++;
            }
            return;
        }
        while (i < size) {
            ((InitCallback) arrayList.get(i)).onInitialized();
            i++;
        }
    }
}
