package unnamed;

/**
 * Compares a child's span with the parent's span. flags holds, per comparison, the accepted
 * outcomes (1 greater, 2 equal, 4 less): bits 0-2 child start against parent start, 4-6 child
 * start against parent end, 8-10 child end against parent start, 12-14 child end against parent end.
 */
public final class BoundFlags {
    public int flags;
    public int rvStart;
    public int rvEnd;
    public int childStart;
    public int childEnd;

    private static int compare(int x, int y) {
        if (x > y) {
            return 1;
        }
        return x == y ? 2 : 4;
    }

    /** Whether every comparison that flags constrains has an accepted outcome. */
    public boolean matches() {
        if ((flags & 7) != 0 && (flags & compare(childStart, rvStart)) == 0) {
            return false;
        }
        if ((flags & (7 << 4)) != 0 && (flags & (compare(childStart, rvEnd) << 4)) == 0) {
            return false;
        }
        if ((flags & (7 << 8)) != 0 && (flags & (compare(childEnd, rvStart) << 8)) == 0) {
            return false;
        }
        return (flags & (7 << 12)) == 0 || (flags & (compare(childEnd, rvEnd) << 12)) != 0;
    }
}
