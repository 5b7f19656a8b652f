package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners that its owner passes each value to; they may come and go while it does. */
public final class ListenerRegistry {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();
}
