package unnamed;

/** Speaks prompts; can be muted and released. */
public interface SpeechPlayer {
    boolean isMuted();

    void speak(SpokenPrompt prompt);

    void setMuted(boolean muted);

    void release();
}
