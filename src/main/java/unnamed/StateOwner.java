package unnamed;

/** The owner whose state a TypedHolder validates. */
public class StateOwner {
}
