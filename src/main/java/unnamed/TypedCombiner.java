/*
 * Supplies the step function for a fold, where the kind chosen at construction decides how an
 * element combines with the accumulator. The steps can join strings, insert a context element, add
 * an element with plus, count elements, or pass the accumulator through. One kind also requires a
 * null accumulator.
 */
package unnamed;

/**
 * Fold steps over coroutine context elements; {@link #kind} picks the step.
 */
public final class TypedCombiner implements BinaryFunction {
    public final byte kind;

    public TypedCombiner(byte kind) {
        this.kind = kind;
    }

    @Override // unnamed.BinaryFunction
    public final Object apply(Object accumulator, Object element) {
        int kind = this.kind;
        Object item = element;
        switch (kind) {
            case 0:
                String acc = (String) accumulator;
                // Starting from "", the element A gives "A", and then B gives "A, B".
                return acc.length() == 0 ? item.toString() : acc + ", " + item;
            case 1:
                final CoroutineContext acc2 = (CoroutineContext) accumulator;
                MapEntry entry = (MapEntry) item;
                // Removing the element's key first means a duplicate key is replaced rather than
                // kept twice. If nothing else remains, the element stands alone.
                CoroutineContext left = acc2.minusKey(entry.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                if (left == emptyContext) {
                    return entry;
                }
                // Keeps the element stored under CoroutineKey at the outermost position.
                final CoroutineKey coroutineKey = CoroutineKey.INSTANCE;
                // Say left holds X and K, where K is stored under CoroutineKey, and the element is
                // E. The result is MapNode(K, MapNode(E, X)). If left holds only K, the result is
                // MapNode(K, E).
                final MapValue outermost = (MapValue) left.get(coroutineKey);
                if (outermost == null) {
                    return new MapNode(entry, left);
                }
                final CoroutineContext coroutineContext = left.minusKey(coroutineKey);
                if (coroutineContext == emptyContext) {
                    return new MapNode(outermost, entry);
                }
                return new MapNode(outermost, new MapNode(entry, coroutineContext));
            case 2:
                // Kinds 2 and 3 both add the element to the context with plus.
                final CoroutineContext context = (CoroutineContext) accumulator;
                return context.plus((MapEntry) item);
            case 3:
                final CoroutineContext context2 = (CoroutineContext) accumulator;
                return context2.plus((MapEntry) item);
            case 4:
                // The element is ignored, and the accumulator's value is returned as it is.
                final boolean booleanValue = ((Boolean) accumulator).booleanValue();
                return booleanValue;
            case 5:
                // Counts the elements, so starting from 0 over three elements gives 3.
                final int count = (Integer) accumulator;
                return count + 1;
            case 6:
                return accumulator;
            case 7:
                if (accumulator != null) {
                    Checks.fail();
                }
                return null;
            default:
                // Any other kind returns the fold state unchanged and ignores the element.
                final FoldState state = (FoldState) accumulator;
                return state;
        }
    }
}
