package unnamed;

/**
 * The speech completion slot. active is set while an utterance plays; value holds the task to run
 * once it has finished (see SpeechSynthesizer.completePending). Guarded by its own monitor.
 */
public final class GuardedSlot {
    public boolean active;
    public Object value;
}
