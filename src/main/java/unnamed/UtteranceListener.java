package unnamed;

/** Told when an utterance was handed to the speech engine: its text and key. */
public interface UtteranceListener {
    void accept(String text, String key);
}
