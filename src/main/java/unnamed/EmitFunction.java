/*
 * A three-argument function reference, shared through one static instance, whose invoke casts the
 * receiver to EmitSource and forwards the value and continuation to its emit method.
 */
package unnamed;

public final class EmitFunction extends FunctionReferenceBase implements TernaryFunction {

    public static final EmitFunction instance = new EmitFunction(3, EmitSource.class, "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object receiver, Object value, Object continuation) {
        return ((EmitSource)receiver).emit(value, (Resumable)continuation);
    }
}
