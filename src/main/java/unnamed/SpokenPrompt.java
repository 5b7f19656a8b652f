package unnamed;

/** One prompt to speak. */
public final class SpokenPrompt {
    public final String text;

    public SpokenPrompt(String text) {
        this.text = text;
    }
}
