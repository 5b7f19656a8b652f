/*
 * Stores a coroutine context as a chain of nodes, each holding one element with the rest on its
 * left, ending in a lone element. get walks from the outside in. minusKey rebuilds only the nodes
 * above the removed element. fold combines the innermost element first, and size and toString are
 * built on fold.
 */
package unnamed;

/** A context of two or more elements: element on the outside, the rest in left. */
public final class MapNode implements CoroutineContext {
    public final MapEntry element;
    public final CoroutineContext left;

    public MapNode(MapEntry element, CoroutineContext left) {
        this.element = element;
        this.left = left;
    }

    @Override
    public MapEntry get(Object key) {
        CoroutineContext current = this;
        // Looping instead of recursing keeps long chains from deepening the stack; the final
        // non-node is the innermost element.
        while (current instanceof MapNode) {
            MapNode node = (MapNode) current;
            MapEntry found = node.element.get(key);
            if (found != null) {
                return found;
            }
            current = node.left;
        }
        return current.get(key);
    }

    @Override
    public CoroutineContext minusKey(Object key) {
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        // The same instance back means the key was not found below, so this node is reused
        // unchanged.
        if (newLeft == left) {
            return this;
        }
        // If left held only the removed element, just element remains, not a node with an empty
        // left.
        return newLeft == EmptyContext.INSTANCE ? element : new MapNode(element, newLeft);
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        // A context built from A then B is node(B, A): A is combined first, then B.
        return operation.apply(left.fold(initial, operation), element);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapNode) || size() != ((MapNode) other).size()) {
            return false;
        }
        // Same size and every element of this one found in the other: the same elements.
        CoroutineContext current = this;
        while (current instanceof MapNode) {
            MapEntry entry = ((MapNode) current).element;
            if (!entry.equals(((MapNode) other).get(entry.getKey()))) {
                return false;
            }
            current = ((MapNode) current).left;
        }
        MapEntry last = (MapEntry) current;
        return last.equals(((MapNode) other).get(last.getKey()));
    }

    @Override
    public int hashCode() {
        return left.hashCode() + element.hashCode();
    }

    private int size() {
        return (Integer) fold(0, new TypedCombiner((byte) 5));
    }

    @Override
    public String toString() {
        return "[" + fold("", new TypedCombiner((byte) 0)) + "]";
    }
}
