package unnamed;

// The char range of one piece of a split text.
public final class IntRangeSpan extends IntSpan {
    public IntRangeSpan(int first, int last) {
        super(first, last);
    }
}
