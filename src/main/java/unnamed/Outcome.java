package unnamed;

import java.io.Serializable;

/** A result passed on as a value: either a plain value or a Failure. */
public final class Outcome implements Serializable {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    /** The exception of a failed value, null for any other value. */
    public static Throwable errorOf(Object value) {
        return value instanceof Failure ? ((Failure) value).exception : null;
    }

    @Override
    public String toString() {
        return value instanceof Failure ? value.toString() : "Success(" + value + ")";
    }
}
