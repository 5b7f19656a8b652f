package unnamed;

/** A suspending block: a frame that can make fresh copies of itself bound to a caller. */
public abstract class SuspendBlock extends ContinuationBase {
    protected SuspendBlock(Resumable completion) {
        super(completion);
    }

    /** A fresh copy of this block that reports to completion; value is its receiver or argument. */
    public abstract Resumable create(Resumable completion, Object value);
}
