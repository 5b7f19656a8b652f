/*
 * Wraps a java.lang.Class as a value whose equality and hash code are those of the wrapped class.
 */
package unnamed;

/** A class as a value: compares by the class it stands for. */
public class ClassReference {
    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    public String getSimpleName() {
        return jClass.getSimpleName();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference && jClass.equals(((ClassReference) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        // Appends a fixed note, so a reference to String prints "class java.lang.String (Kotlin
        // reflection is not available)".
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
