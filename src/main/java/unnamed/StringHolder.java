/*
 * Holds a single string, which may be null since it is stored unchecked.
 */
package unnamed;

public final class StringHolder {
   public final String value;

   public StringHolder(String value) {
      this.value = value;
   }
}
