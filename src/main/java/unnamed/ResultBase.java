package unnamed;

/** Describes a Result in its text form. */
public abstract class ResultBase implements Result {
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{success=" + isSuccess() + ", empty=" + isEmpty() + "}";
    }
}
