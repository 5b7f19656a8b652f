package unnamed;

import java.util.Arrays;

/** A style expression; two expressions are equal when they serialize alike. */
public abstract class ExpressionNode {
    /** The expression as a JSON-like array: the operator first, then its arguments. */
    public abstract Object[] serialize();

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass()
                && Arrays.deepEquals(serialize(), ((ExpressionNode) obj).serialize());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(serialize());
    }
}
