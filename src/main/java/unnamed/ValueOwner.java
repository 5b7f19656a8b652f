package unnamed;

/** An object that a delegated value belongs to. */
public interface ValueOwner {
}
