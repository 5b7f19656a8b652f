package unnamed;

/** A sink whose write failures go to onException instead of the writer (OkHttp's FaultHidingSink). */
public final class FileSink implements Seekable {
    public final Seekable delegate;
    public final SingleArgFunction onException;

    public FileSink(Seekable delegate, SingleArgFunction onException) {
        this.delegate = delegate;
        this.onException = onException;
    }
}
