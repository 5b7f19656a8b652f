package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to a request's target that, once cleared, brings its action to the queue. */
public final class ActionReference extends WeakReference<Object> {
    public final Object action;

    public ActionReference(Object action, Object target, ReferenceQueue<Object> queue) {
        super(target, queue);
        this.action = action;
    }
}
