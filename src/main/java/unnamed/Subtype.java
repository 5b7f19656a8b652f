/*
 * Serializable wrapper around one string. Equality compares the values through
 * GlobalRouteHolder.areEqual, and the hash and text both come from that string.
 */
package unnamed;

@SerializableModel
public final class Subtype {

    public final String value;
    public static final SubtypeCompanion Companion = new SubtypeCompanion();

    public Subtype(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // Any object that is not a Subtype, including null, is unequal.
        if (!(o instanceof Subtype)) {
            return false;
        }
        return GlobalRouteHolder.areEqual(this.value, ((Subtype) o).value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return StringFormat.concat("Subtype(value=", this.value, ")");
    }
}
