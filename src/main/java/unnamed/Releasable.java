package unnamed;

/** A function of no arguments: an action to run on close or release, or a value's initializer. */
public interface Releasable {
    Object release();
}
