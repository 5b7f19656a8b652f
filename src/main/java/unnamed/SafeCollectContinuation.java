package unnamed;

/**
 * The frame of FlowBlock.collect for its checked mode. On resumption the sign bit of label marks
 * the call as a resumption and result holds what it was resumed with.
 */
public final class SafeCollectContinuation extends ContinuationBase {
    public final FlowBlock owner;
    /** The context of the collecting caller, which emissions must keep. */
    public final TaskContext savedContext;
    public int label;
    public Object result;
    public CheckedCollector safeCollector;

    public SafeCollectContinuation(FlowBlock owner, Resumable completion) {
        super(completion);
        this.owner = owner;
        this.savedContext = completion.getContext();
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.collect(safeCollector, this);
    }
}
