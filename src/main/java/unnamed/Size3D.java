/*
 * Mutable holder of three int sizes: width, height and depth.
 */
package unnamed;

public final class Size3D {
   public int width;
   public int height;
   public int depth;
}
