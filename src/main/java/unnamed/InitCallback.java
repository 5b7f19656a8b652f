package unnamed;

/** Registered with EmojiCompat; once emoji data has loaded, its action runs. */
public abstract class InitCallback implements Runnable {
    public void onInitialized() {
        run();
    }
}
