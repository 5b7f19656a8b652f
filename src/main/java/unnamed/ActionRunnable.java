package unnamed;

/** A posted action chosen by kind: 11 rethrows target, a Throwable, on the thread that runs it. */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public ActionRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                throw new RuntimeException((Throwable) target);
            default:
                throw new IllegalStateException("No action of kind " + kind);
        }
    }
}
