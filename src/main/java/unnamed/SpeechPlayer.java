package unnamed;

/**
 * The navigation SDK's speech player: the voice milestones' prompts are played through it.
 */
public interface SpeechPlayer {
    boolean isMuted();

    void speak(VoiceUtterance prompt);

    void setMuted(boolean muted);

    void release();

    // Stops the prompt being spoken, e.g. before a reroute.
    void stopSpeaking();
}
