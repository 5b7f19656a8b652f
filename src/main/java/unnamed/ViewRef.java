package unnamed;

/** A reference to the object a helper works on. */
public final class ViewRef {
    public final Object target;

    public ViewRef(Object target) {
        this.target = target;
    }
}
