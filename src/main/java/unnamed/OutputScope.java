package unnamed;

/** The scope a producer emits in. */
public class OutputScope {
}
