package unnamed;

import java.util.Iterator;

/**
 * A RangeSequence as an Iterable. kind 1 is the only one the app builds.
 */
public final class SequenceIterable implements Iterable {
    public final RangeSequence sequence;

    public SequenceIterable(RangeSequence sequence, byte kind) {
        this.sequence = sequence;
    }

    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
