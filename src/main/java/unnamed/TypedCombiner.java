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
    public final Object apply(Object obj, Object elementObj) {
        // kind picks the fold step. Any kind above 7 lands in default, which hands the accumulator
        // back unchanged as a FoldState.
        int i = this.kind;
        Object combined = elementObj;
        switch (i) {
            case 0:
                String acc = (String) obj;
                // Joins element strings with ", ". An empty accumulator means this is the first
                // element, so no separator goes in front: "" then A gives "A", then B gives "A,
                // B".
                return acc.length() == 0 ? combined.toString() : acc + ", " + combined;
            case 1:
                final CoroutineContext acc2 = (CoroutineContext) obj;
                MapEntry result = (MapEntry) combined;
                // Drops any element already stored under this key, so the new one replaces it. If
                // nothing else is left, the element alone is the result.
                CoroutineContext left = acc2.minusKey(result.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                if (left == emptyContext) {
                    return result;
                }
                // Keeps the element stored under CoroutineKey at the outermost position.
                final CoroutineKey coroutineKey = CoroutineKey.INSTANCE;
                final MapValue element = (MapValue) left.get(coroutineKey);
                if (element == null) {
                    return new MapNode(result, left);
                }
                final CoroutineContext coroutineContext = left.minusKey(coroutineKey);
                if (coroutineContext == emptyContext) {
                    return new MapNode(element, result);
                }
                return new MapNode(element, new MapNode(result, coroutineContext));
            case 2:
                final CoroutineContext context = (CoroutineContext) obj;
                return context.plus((MapEntry) combined);
            case 3:
                final CoroutineContext context2 = (CoroutineContext) obj;
                return context2.plus((MapEntry) combined);
            case 4:
                final boolean booleanValue = ((Boolean) obj).booleanValue();
                return booleanValue;
            case 5:
                final int count = (Integer) obj;
                // Counts elements: each one adds 1 to the Integer accumulator.
                return count + 1;
            case 6:
                return obj;
            case 7:
                // This step expects a null accumulator. Any other value goes to Checks.fail.
                if (obj != null) {
                    Checks.fail();
                }
                return null;
            default:
                final FoldState state = (FoldState) obj;
                return state;
        }
    }
}
