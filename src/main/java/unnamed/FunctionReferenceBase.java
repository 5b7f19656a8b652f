package unnamed;

/** A reference to a method, bound to a receiver or not, as a function object. */
public abstract class FunctionReferenceBase {
    public final Object receiver;

    public FunctionReferenceBase(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
    }

    /** A reference not bound to a receiver: the receiver comes as the first argument. */
    public FunctionReferenceBase(int arity, Class owner, String name, String signature, int flags) {
        this(arity, null, owner, name, signature, flags);
    }
}
