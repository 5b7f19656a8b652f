package unnamed;

/** How a replacing route starts: by default its progress is rebuilt for the new geometry. */
public final class StartOptions {
    public boolean resetProgress = true;
}
