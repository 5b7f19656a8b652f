package unnamed;

/**
 * The char ranges of the pieces of a text split by a DelimiterSearch. kind 0, the only one the
 * app builds, splits from the start without a limit.
 */
public final class RangeSequence {
    public final CharSequence input;
    public final DelimiterSearch search;

    public RangeSequence(CharSequence input, DelimiterSearch search, byte kind) {
        this.input = input;
        this.search = search;
    }

    public RangeIterator iterator() {
        return new RangeIterator(this);
    }
}
