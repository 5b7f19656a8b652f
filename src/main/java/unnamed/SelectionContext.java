package unnamed;

/** What a camera engine places the camera for. */
public class SelectionContext {
}
