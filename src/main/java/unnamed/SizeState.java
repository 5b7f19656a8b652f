/*
 * Mutable holder of two flags plus a width and height, with no behaviour.
 */
package unnamed;

public final class SizeState {

  public boolean visible;
  public boolean enabled;

  public int width;

  public int height;

}
