package unnamed;

import java.io.File;
import java.util.function.ToLongFunction;

/** A trace directory's sort key: the timestamp its name starts with, -1 when it has none. */
public final class FileTimestampExtractor implements ToLongFunction<File> {
    @Override
    public long applyAsLong(File file) {
        return GuidanceTraceFiles.parseFileTimestamp(file);
    }
}
