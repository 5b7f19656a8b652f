package unnamed;

// An identity token; two tokens are only ever compared by reference.
public final class RouteToken {
}
