/*
 * Supplies the calling thread's ThreadLocalRandom, fetched fresh on every getRandom call.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomSource extends BaseRandom {
   public Random getRandom() {
      return ThreadLocalRandom.current();
   }

   public RandomSource() {
      super(0);
   }
}
