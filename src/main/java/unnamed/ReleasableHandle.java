package unnamed;

/** A registration that its registry releases when it is no longer wanted. */
public interface ReleasableHandle {
}
