/*
 * Passes a Class object to ClassReference, adding no state or behavior of its own.
 */
package unnamed;

public final class ClassWrapper extends ClassReference {
   public ClassWrapper(Class type) {
      super(type);
   }
}
