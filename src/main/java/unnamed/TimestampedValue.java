/*
 * Extends ValueHolder with a mutable long timestamp field.
 */
package unnamed;

public final class TimestampedValue extends ValueHolder {
    public long timestamp;
}
