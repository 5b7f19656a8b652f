package unnamed;

import java.util.function.Consumer;

/** A lifecycle that tells its observers each state it moves to. */
public abstract class Lifecycle {
    public abstract void addObserver(Consumer<LifecycleState> observer);

    public abstract void removeObserver(Consumer<LifecycleState> observer);
}
