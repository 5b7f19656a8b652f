/*
 * Writes and trims the text trace logs and JSON snapshot files of a guidance pipeline, and formats
 * values for trace lines. appendLine adds one UTF-8 line to a log and rotates the log to a single
 * backup once it would pass 512000 bytes. text, number, optionalNumber, coordinates,
 * instructionRef and elapsedMs turn values into tokens with no spaces, using "-" or "na" when a
 * value is missing. applyDeliveryOutcome fills a DeliveryRecord from a coordinate check.
 * pruneTraceFiles and pruneSessionDirs remove content stamped outside a window that runs from
 * three days before a given time to 2000 ms after it.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.function.LongSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class GuidanceTraceFiles {
    /** The characters a trace value may not hold: space and newline. */
    public static final Pattern valuePattern = Pattern.compile("[ \n]");

    /**
     * Matches recvMs= or atMs= only as a whole token bounded by whitespace or the line's ends,
     * capturing 1 to 16 digits, so "kind=x atMs=1700 y" captures "1700". Sixteen digits always fit
     * in a long, so the parseLong in pruneTraceFiles cannot overflow.
     */
    public static final Pattern TIMESTAMP_PATTERN = Pattern.compile("(?:^|\\s)(?:recvMs|atMs)=([0-9]{1,16})(?:\\s|$)");

    public static void appendLine(File path, String line) throws IOException {
        // The newline is added before encoding, so the size check below counts it.
        byte[] bytes = line.concat("\n").getBytes(StandardCharsets.UTF_8);
        File parentFile = path.getParentFile();
        if (parentFile != null && !parentFile.isDirectory() && !parentFile.mkdirs()) {
            NavigationLog.warn("trace directory");
            return;
        }

        if (path.isFile()) {
            long length = path.length();
            // An empty file is never rotated, so a single line longer than the limit still lands
            // in a fresh file. For example, 511990 bytes plus a 20-byte line gives 512010, which
            // rotates the log, and the line then starts a new file.
            if (length > 0) {
                long newLength = length + bytes.length;
                if (newLength > 512000) {
                    File backup = new File(parentFile, "guidance-pipeline.1.log");
                    // The old backup is deleted first because File.renameTo onto an existing file
                    // is platform-dependent. Any failure here logs a warning and drops the line
                    // without throwing.
                    if (backup.exists() && !backup.delete()) {
                        NavigationLog.warn("trace rotate");
                        return;
                    }

                    if (!path.renameTo(backup)) {
                        NavigationLog.warn("trace rotate");
                        return;
                    }

                }
            }
        }

        // Append mode creates the file again after a rotation has renamed it away.
        try (FileOutputStream fileOutputStream = new FileOutputStream(path, true)) {
            fileOutputStream.write(bytes);
        }
        
    }

    /**
     * Every path sets all eight record fields. errorReason is read only when hasValidCoords is
     * false, and source and hold only when it is true, so those strings must be non-null in their
     * case. A RuntimeException from validationNs.getAsLong is also caught and overwrites the
     * fields already set to delivered.
     */
    public static void applyDeliveryOutcome(DeliveryRecord record, String hold, String source, double lat, double lng, boolean hasValidCoords, String errorReason, LongSupplier validationNs, CoordinateValidator coordinateValidator) {
        if (!hasValidCoords) {
            // Gate: missing / invalid coordinates → publish as rejected + held.
            record.source = "none";
            String reason = errorReason.isEmpty() ? "unavailable" : errorReason;
            record.valid = false;
            record.latitude = Double.NaN;
            record.longitude = Double.NaN;
            record.timestamp = 0L;
            record.status = "rejected";
            record.reason = reason;
            record.hold = "held";
            return;
        }
        // Source is set before validation, so the rejected and exception outcomes keep the
        // caller's source instead of "none".
        record.source = source.isEmpty() ? "none" : source;
        try {
            if (!coordinateValidator.deliver(lat, lng)) {
                // Gate: coordinates rejected by the validator → publish as rejected + held.
                record.valid = false;
                record.latitude = Double.NaN;
                record.longitude = Double.NaN;
                record.timestamp = 0L;
                record.status = "rejected";
                record.reason = "rejected";
                record.hold = "held";
                return;
            }
            // Valid coordinates → delivered.
            record.status = "delivered";
            record.reason = "";
            // An empty hold defaults to "held" even on delivery.
            record.hold = hold.isEmpty() ? "held" : hold;
            record.valid = true;
            record.latitude = lat;
            record.longitude = lng;
            record.timestamp = validationNs.getAsLong();
        } catch (RuntimeException exception) {
            // Gate: validator throw → publish as rejected + held.
            record.valid = false;
            record.latitude = Double.NaN;
            record.longitude = Double.NaN;
            record.timestamp = 0L;
            record.status = "rejected";
            record.reason = "exception";
            record.hold = "held";
        }
    }

    /**
     * A name with no hyphen is parsed whole, so "42" gives 42, and a directory named "1700-ab12"
     * gives 1700.
     */
    public static long parseFileTimestamp(File file) {
        try {
            // The name starts with a numeric timestamp before the first hyphen.
            return Long.parseLong(file.getName().split("-", 2)[0]);
        } catch (RuntimeException e) {
            // Names without a parsable numeric prefix yield -1.
            return -1L;
        }
    }

    /**
     * ("turn left", 3) gives "turn_left#3", ("x", null) gives "x", and a null or empty value gives
     * "-" with no index.
     */
    public static String instructionRef(String value, Integer index) {
        String ref = text(value);
        if ("-".equals(ref) || index == null) {
            return ref;
        }

        return ref + "#" + index;
    }

    /**
     * Divides by 1,000,000, so start and end are nanosecond readings. For example, start 5,000,000
     * and end 7,500,000 give "2". Integer division truncates toward zero, so a diff of -400,000
     * would become 0 and is forced to -1 below.
     */
    public static String elapsedMs(long start, long end, boolean afterGuidance) {
        if (!afterGuidance || start <= 0L || end <= 0L) {
            return "na";
        }

        long diff = end - start;
        long millis = diff / 1000000;
        long finalValue = millis;
        // Negative sub-millisecond differences still report as negative.
        if (diff < 0 && millis == 0) {
            finalValue = -1L;
        }

        return Long.toString(finalValue);
    }

    /**
     * Formatter rounds %.0f half-up, so 12.5 gives "13" and 12.4 gives "12". NaN and infinities
     * give "-".
     */
    public static String number(double value) {
        if (!Double.isFinite(value)) {
            return "-";
        }

        return String.format(Locale.US, "%.0f", new Object[]{Double.valueOf(value)});
    }

    /**
     * Works like number, but for a boxed Float, where null also gives "-".
     */
    public static String optionalNumber(Float value) {
        if (value == null || !Float.isFinite(value)) {
            return "-";
        }

        return String.format(Locale.US, "%.0f", new Object[]{value});
    }

    /**
     * Each part is given five decimals, so (52.123456, 13.4) gives "52.12346,13.40000". If either
     * part is not finite, the result is "-".
     */
    public static String coordinates(double latitude, double longitude) {
        if (!Double.isFinite(latitude) || !Double.isFinite(longitude)) {
            return "-";
        }

        return new StringBuilder(String.format(Locale.US, "%.5f", new Object[]{Double.valueOf(latitude)})).append(",").append(String.format(Locale.US, "%.5f", new Object[]{Double.valueOf(longitude)})).toString();
    }

    /**
     * Runs two passes: it deletes out-of-window snapshot files, then rewrites each non-empty log
     * so that only in-window lines remain. An IOException from reading or writing is thrown after
     * the temp file is removed.
     */
    public static void pruneTraceFiles(File directory, long currentTime) throws IOException {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only timestamped event snapshot files are considered.
                if (file.isFile() && file.getName().matches("[0-9]+-(start|reroute|banner|voice)\\.json")) {
                    // A name can match the pattern yet still give -1 if its digits overflow a
                    // long. -1 lies below the window whenever currentTime exceeds 259199999, so
                    // such files are deleted.
                    long timestamp = parseFileTimestamp(file);
                    // Delete files older than 3 days or more than 2000 ms ahead of the current time.
                    if (timestamp < currentTime - 259200000L || timestamp > currentTime + 2000) {
                        // The delete result is ignored, so a file that cannot be deleted simply
                        // stays.
                        file.delete();
                    }
                }
            }
        }

        // The current log is listed before the backup, so it is rewritten first.
        ArrayList logFiles = new ArrayList();
        for (String name : new String[]{"guidance-pipeline.log", "guidance-pipeline.1.log"}) {
            File candidate = new File(directory, name);
            // Only non-empty regular files need pruning.
            if (candidate.isFile() && candidate.length() > 0) {
                logFiles.add(candidate);
            }

        }

        Iterator iterator = logFiles.iterator();
        while (iterator.hasNext()) {
            File logFile = (File) iterator.next();
            // The temp file sits beside the log, so the final rename stays within one directory.
            File tempFile = new File(directory, logFile.getName() + ".pruning");
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(logFile), StandardCharsets.UTF_8));
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                    try {
                        // Lines without a timestamp that are frame lines keep the decision of the preceding line.
                        boolean keep = false;
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }

                            Matcher matcher = TIMESTAMP_PATTERN.matcher(line);
                            if (matcher.find()) {
                                long timestamp = Long.parseLong(matcher.group(1));
                                keep = timestamp >= currentTime - 259200000 && timestamp <= currentTime + 2000;
                            } else if (!line.contains("kind=frame ")) {
                                keep = false;
                            }

                            if (keep) {
                                fileOutputStream.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                            }
                        }
                    } catch (Throwable error) {
                        // Closing inside the catch and attaching any close failure with
                        // addSuppressed makes the original error the one rethrown.
                        try {
                            fileOutputStream.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    fileOutputStream.close();
                } catch (Throwable error) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                bufferedReader.close();
            } catch (IOException | RuntimeException e) {
                // The log is untouched at this point because the rename never ran, so only the
                // partial temp file needs removing.
                tempFile.delete();
                throw e;
            }
            // The filtered copy replaces the log, and a log with no kept lines becomes empty. A
            // failed rename warns and returns, so any log after it in the list is not rewritten.
            if (!tempFile.renameTo(logFile)) {
                // Remove the temp file when the rename fails.
                tempFile.delete();
                NavigationLog.warn("trace retention");
                return;
            }

        }
    }

    /**
     * Deletes session directories beyond the newest three or outside the retention window.
     */
    public static void pruneSessionDirs(File directory, long currentTime) {
        // Entries are sorted by the key FileTimestampExtractor yields, highest first.
        File[] files = directory.listFiles();
        if (files != null) {
            Arrays.sort(files, Comparator.comparingLong(new FileTimestampExtractor()).reversed());
            // Index i counts every entry in the sorted array, including files and names that do
            // not match, so "newest three" is a position among all entries.
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Only timestamp-id session directories are considered.
                if (file.isDirectory() && file.getName().matches("[0-9]+-[a-f0-9-]+")) {
                    // Delete session dirs older than 3 days or more than 2000 ms ahead of now.
                    long timestamp = parseFileTimestamp(file);
                    // Keep at most the newest three directories.
                    if (i >= 3 || timestamp < currentTime - 259200000L || timestamp > currentTime + 2000) {
                        for (String name : new String[]{"guidance-pipeline.log", "guidance-pipeline.1.log"}) {
                            // The two log files are deleted first because File.delete removes only
                            // empty directories. If anything else is left inside, the directory
                            // delete below fails silently.
                            new File(file, name).delete();
                        }

                        file.delete();
                    }
                }
            }
        }

    }

    /**
     * Spaces and newlines become underscores so a value stays one token in a space-separated trace
     * line, so "a b\nc" gives "a_b_c". A null or empty value gives "-".
     */
    public static String text(String value) {
        if (value == null || value.isEmpty()) {
            return "-";
        }

        return value.replace(' ', '_').replace('\n', '_');
    }
}
