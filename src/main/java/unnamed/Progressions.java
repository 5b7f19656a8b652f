package unnamed;

/** Arithmetic progression helpers. */
public final class Progressions {
    /** The last element of start..end stepping by step (step > 0): the largest start + k*step <= end. */
    public static int lastElement(int start, int end, int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("Step is zero or negative.");
        }
        return start >= end ? end : end - Math.floorMod(Math.floorMod(end, step) - Math.floorMod(start, step), step);
    }
}
