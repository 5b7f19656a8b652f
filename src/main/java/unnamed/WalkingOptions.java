/*
 * Models optional walking settings as three nullable doubles. The constructor keeps a value only
 * when its presence bit is set. Equality, hashing and the string form all use the three fields in
 * the same order, treating null as a normal value.
 */
package unnamed;

@SerializableModel
public final class WalkingOptions {
   public static final WalkingOptionsCompanion Companion = new WalkingOptionsCompanion();
   public final Double walkingSpeed;
   public final Double walkwayBias;
   public final Double alleyBias;

   // Bits of seen0 mark which values were present; absent ones become null.
   public WalkingOptions(int seen0, Double walkingSpeed, Double walkwayBias, Double alleyBias) {
      // Bit 1 is walkingSpeed, bit 2 is walkwayBias and bit 4 is alleyBias. For example, seen0 = 5
      // keeps walkingSpeed and alleyBias, and sets walkwayBias to null even when an argument was
      // passed.
      if ((seen0 & 1) == 0) {
         this.walkingSpeed = null;
      } else {
         this.walkingSpeed = walkingSpeed;
      }

      if ((seen0 & 2) == 0) {
         this.walkwayBias = null;
      } else {
         this.walkwayBias = walkwayBias;
      }

      if ((seen0 & 4) == 0) {
         this.alleyBias = null;
      } else {
         this.alleyBias = alleyBias;
      }

   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof WalkingOptions)) {
         return false;
      } else {
         WalkingOptions that = (WalkingOptions)other;
         // Fields are compared in declaration order, and the first mismatch returns false.
         if (!GlobalRouteHolder.areEqual(this.walkingSpeed, that.walkingSpeed)) {
            return false;
         } else if (!GlobalRouteHolder.areEqual(this.walkwayBias, that.walkwayBias)) {
            return false;
         } else {
            return GlobalRouteHolder.areEqual(this.alleyBias, that.alleyBias);
         }
      }
   }

   @Override
   public int hashCode() {
      // Null counts as 0 in the 31-based hash, so options with all three fields absent hash to 0.
      int result = this.walkingSpeed == null ? 0 : this.walkingSpeed.hashCode();
      result = result * 31 + (this.walkwayBias == null ? 0 : this.walkwayBias.hashCode());
      return result * 31 + (this.alleyBias == null ? 0 : this.alleyBias.hashCode());
   }

   @Override
   public String toString() {
      // An absent value prints as "null".
      return "WalkingOptions(walkingSpeed=" + this.walkingSpeed + ", walkwayBias=" + this.walkwayBias + ", alleyBias=" + this.alleyBias + ")";
   }
}
