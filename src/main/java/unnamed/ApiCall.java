package unnamed;

/** A call to a web API whose typed response comes through a ResponseCallback. */
public interface ApiCall {
}
