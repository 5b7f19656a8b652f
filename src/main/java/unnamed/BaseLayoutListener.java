package unnamed;

/** Marks the listeners told about a view's layout. */
public interface BaseLayoutListener {
}
