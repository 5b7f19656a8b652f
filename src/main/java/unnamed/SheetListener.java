package unnamed;

/** Told of a bottom sheet's slide: a ProgressListener (its progress, and when it has come to rest). */
public interface SheetListener extends ProgressListener {
}
