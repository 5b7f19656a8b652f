package unnamed;

/** A dispatcher that can also run work after a delay (kotlinx's Delay). */
public interface DelayProvider {
}
