package unnamed;

import java.util.Random;

/** A random source backed by a java.util.Random that subclasses give. */
public abstract class BaseRandom {
    /** bits is unused by the platform-backed randoms, which keep no state of their own. */
    public BaseRandom(int bits) {
    }

    public abstract Random getRandom();
}
