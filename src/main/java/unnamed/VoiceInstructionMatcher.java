package unnamed;

public final class VoiceInstructionMatcher {
    private VoiceInstructionMatcher() {
    }

    // The route's voice instruction a prompt was made from, or null for a rebuilt prompt.
    public static VoiceInstruction findMatch(VoiceUtterance utterance) {
        VoiceAnnouncement milestone = utterance.announcement;
        return milestone == null ? null : milestone.instruction;
    }
}
