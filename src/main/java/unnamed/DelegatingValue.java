/*
 * LazyValue whose getValue reads from the source on every call; the delegate only goes to the
 * superclass.
 */
package unnamed;

public final class DelegatingValue extends LazyValue {
  public final ValueSource source;

  public DelegatingValue(ValueSource source, ValueOwner delegate) {
    super(delegate);
    this.source = source;
  }

  @Override
  public final Object getValue() {
    return source.get();
  }
}
