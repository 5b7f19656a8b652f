package unnamed;

/** Keeps registrations until they are released. */
public interface HandleRegistry {
    void release(ReleasableHandle handle);
}
