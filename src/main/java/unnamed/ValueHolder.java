package unnamed;

/** Base of value holders; it has no members of its own. */
public class ValueHolder {
}
