package unnamed;

/** Holds the tint that an animated icon takes. */
public class TintSource {
    public TintState state;
}
