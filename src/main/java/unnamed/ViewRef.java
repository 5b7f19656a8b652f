package unnamed;

/** A reference to the object a helper works on. */
public final class ViewRef {
    public Object target;
}
