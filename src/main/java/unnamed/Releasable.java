package unnamed;

/** A block run once on demand; its result is the block's value. */
public interface Releasable {
    Object release();
}
