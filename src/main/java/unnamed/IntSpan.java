package unnamed;

// An inclusive range of ints; empty when last < first.
public class IntSpan {
    public final int first;
    public final int last;

    public IntSpan(int first, int last) {
        this.first = first;
        this.last = last;
    }
}
