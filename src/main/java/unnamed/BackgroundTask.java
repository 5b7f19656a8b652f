package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Work for the screen's executor, chosen by kind. Kind 5 appends one line to the guidance trace,
 * kind 6 prunes the trace directory.
 */
public final class BackgroundTask implements Runnable {
    public final File directory;
    public final String line;
    public final byte kind;

    public BackgroundTask(NativeNavigationActivity activity, File directory, String line, byte kind) {
        this.directory = directory;
        this.line = line;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                try {
                    GuidanceTraceFiles.appendLine(new File(directory, "guidance-pipeline.log"), line);
                } catch (IOException e) {
                    // A lost trace line must not disturb guidance.
                    Log.w("NativeNavigation", "trace write failed", e);
                }
                return;
            case 6:
                try {
                    GuidanceTraceFiles.pruneTraceFiles(directory, System.currentTimeMillis());
                } catch (IOException e) {
                    Log.w("NativeNavigation", "trace prune failed", e);
                }
                return;
            default:
                return;
        }
    }
}
