package unnamed;

/** The dispatcher of the main thread: resumptions are posted to the main looper. */
public class MainContext extends BackgroundContext {
    public MainContext() {
        super(TaskExecutorHolder.MAIN_THREAD);
    }
}
