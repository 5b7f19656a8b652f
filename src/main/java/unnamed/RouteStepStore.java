package unnamed;

// The navigation SDK's route utilities, handed to every milestone.
public final class RouteStepStore {
}
