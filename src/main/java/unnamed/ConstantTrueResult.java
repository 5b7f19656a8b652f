/*
 * A Result that always reports success, is never empty, resolves to itself and takes its text form
 * from ResultBase.
 */
package unnamed;

public final class ConstantTrueResult extends ResultBase implements Result {
    @Override
    public final boolean isSuccess() {
        return true;
    }

    @Override
    public final ConstantTrueResult resolve() {
        return this;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }
}
