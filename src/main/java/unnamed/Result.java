package unnamed;

/** An outcome: whether it succeeded, whether it holds anything, and its settled form. */
public interface Result {
    boolean isSuccess();

    boolean isEmpty();

    Result resolve();
}
