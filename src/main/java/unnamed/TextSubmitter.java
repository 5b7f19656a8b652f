package unnamed;

/** Receives the text entered in a dialog; confirmed tells whether the user accepted it. */
public interface TextSubmitter {
    void submit(String text, boolean confirmed);
}
