package unnamed;

/** Supplies the current location fix (a LocationFix, or null when there is none); fetch may suspend. */
public interface FixSource {
    Object fetch(Resumable cont);
}
