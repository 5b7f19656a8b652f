package unnamed;

/** The delay of coroutines when the main dispatcher is not opted in (kotlinx's DefaultExecutor). */
public final class FallbackExecutor implements DelayProvider {
    public static final FallbackExecutor INSTANCE = new FallbackExecutor();

    private FallbackExecutor() {
    }
}
