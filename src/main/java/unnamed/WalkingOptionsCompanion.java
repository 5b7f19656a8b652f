package unnamed;

/** WalkingOptions' companion. */
public final class WalkingOptionsCompanion {
}
