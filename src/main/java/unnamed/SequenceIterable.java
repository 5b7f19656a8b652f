package unnamed;

import java.util.Iterator;

/**
 * A RangeSequence as an Iterable. kind 1 is the only one the app builds.
 */
public final class SequenceIterable implements Iterable {
    public final RangeSequence sequence;
    public final byte kind;

    public SequenceIterable(RangeSequence sequence, byte kind) {
        this.sequence = sequence;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
