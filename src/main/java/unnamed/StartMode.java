package unnamed;

/** How a coroutine starts. */
public enum StartMode {
    /** Dispatched; a job cancelled before it starts never runs its block. */
    DEFAULT,
    /** Dispatched; the block starts even if the job was cancelled before. */
    ATOMIC
}
