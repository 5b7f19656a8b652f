package unnamed;

import java.io.Serializable;

/** A failed result: resuming with it makes the suspended call throw the exception. */
public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
