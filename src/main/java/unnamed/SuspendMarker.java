package unnamed;

/** The value a suspending call returns when it has suspended and will resume its continuation later. */
public final class SuspendMarker {
    public static final SuspendMarker COROUTINE_SUSPENDED = new SuspendMarker();

    private SuspendMarker() {
    }

    @Override
    public String toString() {
        return "COROUTINE_SUSPENDED";
    }
}
