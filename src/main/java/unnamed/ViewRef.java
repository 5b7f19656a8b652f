package unnamed;

/** Holds the view that a listener acts on. */
public final class ViewRef {
    public Object target;
}
