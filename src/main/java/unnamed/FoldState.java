package unnamed;

/** The accumulator a fold step hands on unchanged. */
public final class FoldState {
}
