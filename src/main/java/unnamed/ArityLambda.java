package unnamed;

/** A function object that knows how many arguments it takes. */
public abstract class ArityLambda {
    public ArityLambda(int arity) {
    }
}
