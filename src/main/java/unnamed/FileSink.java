package unnamed;

/** A sink whose write failures go to onException instead of the writer (OkHttp's FaultHidingSink). */
public final class FileSink implements Seekable {
    public FileSink(Seekable delegate, SingleArgFunction onException) {
    }
}
