package unnamed;

/** An adapter update waiting to be applied, at an item position. */
public final class PendingOp {
    public int position;
}
