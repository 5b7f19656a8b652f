package unnamed;

/** A call's result value; kind 25 is the location-settings answer a settings callback completes its task with. */
public final class TaggedAction {
    public TaggedAction(byte kind) {
    }
}
