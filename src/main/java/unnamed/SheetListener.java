package unnamed;

/** Told of a bottom sheet's slide: its progress, and when it has come to rest. */
public interface SheetListener {
    void onComplete();

    void onProgress(int progress);
}
