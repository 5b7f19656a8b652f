package unnamed;

/** How a notification is refreshed along the route ("dynamic" or "static"), as its text. */
public final class RefreshType {
    public final String value;

    public RefreshType(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RefreshType && value.equals(((RefreshType) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "RefreshType(value=" + value + ")";
    }
}
