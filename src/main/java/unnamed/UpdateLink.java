package unnamed;

/**
 * Points from a milestone to the object that builds its instruction text.
 */
public final class UpdateLink {
    public final Object content;

    public UpdateLink(Object content) {
        this.content = content;
    }
}
