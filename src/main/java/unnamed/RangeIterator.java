package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the pieces of a split text as IntRangeSpan char ranges. An empty delimiter also splits
 * before the first and after the last char: "ab" gives "", "a", "b", "".
 */
public final class RangeIterator implements Iterator {
    public final RangeSequence sequence;
    public int currentStart;
    // -1 once the last piece has been produced.
    public int nextSearch;
    public IntRangeSpan next;

    public RangeIterator(RangeSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean hasNext() {
        if (next == null && nextSearch >= 0) {
            CharSequence input = sequence.input;
            int[] match = nextSearch > input.length() ? null : sequence.search.find(input, nextSearch);
            if (match == null) {
                next = new IntRangeSpan(currentStart, input.length() - 1);
                nextSearch = -1;
            } else {
                next = new IntRangeSpan(currentStart, match[0] - 1);
                currentStart = match[0] + match[1];
                nextSearch = currentStart + (match[1] == 0 ? 1 : 0);
            }
        }
        return next != null;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        IntRangeSpan result = next;
        next = null;
        return result;
    }
}
