package unnamed;

/** A launch of another screen, prepared now and started later. */
public abstract class PendingLaunch {
    public abstract void launch();
}
