package unnamed;

/** Work that can be cancelled; a null cause means a plain cancellation. */
public interface Cancellable {
    void cancel(Throwable cause);
}
