package unnamed;

/** The close action of a producer that holds nothing to release: it only lets awaitClose return. */
public final class CloseBlock implements Releasable {
    public static final CloseBlock INSTANCE = new CloseBlock();

    private CloseBlock() {
    }

    @Override
    public Object release() {
        return UnitValue.INSTANCE;
    }
}
