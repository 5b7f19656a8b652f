package unnamed;

import java.io.File;
import java.util.function.ToLongFunction;

/** The timestamp a trace file's name starts with, -1 without one. */
public final class FileTimestampExtractor implements ToLongFunction<File> {
    @Override
    public long applyAsLong(File file) {
        return GuidanceTraceFiles.parseFileTimestamp(file);
    }
}
