/*
 * Runs a single HTTP GET on a new thread and posts the result to the main looper. execute opens
 * the connection, reads the whole body as UTF-8, and hands a 200 body to onResponse or any other
 * status to onFailure. cancel sets a volatile flag and disconnects the open connection, which
 * makes a blocking read fail. execute checks that flag after reading and again on its error path,
 * so a call cancelled before then posts nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One GET of a Directions v5 URL. enqueue runs it on a worker thread and hands the body (status
 * 200) or the error to the callback on the main thread; a cancelled call reports nothing.
 */
public final class DirectionsCall {
    public final String url;
    public volatile boolean canceled;
    /**
     * Published by execute so that cancel, running on another thread, can disconnect it.
     */
    public volatile HttpURLConnection connection;

    public DirectionsCall(String url) {
        this.url = url;
    }

    public void cancel() {
        canceled = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    public void enqueue(RouteCallback callback) {
        new Thread(() -> execute(callback), "directions-call").start();
    }

    private void execute(RouteCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        HttpURLConnection open = null;
        try {
            open = (HttpURLConnection) new URL(url).openConnection();
            connection = open;
            open.setConnectTimeout(15000);
            open.setReadTimeout(30000);
            int code = open.getResponseCode();
            // Error statuses carry their body in the error stream, which may be null; the body
            // then reads as empty.
            InputStream stream = code >= 400 ? open.getErrorStream() : open.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (stream != null) {
                try (InputStream in = stream) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            String text = body.toString(StandardCharsets.UTF_8.name());
            // Checked only once the body is read, so a cancel that lands after this check still
            // lets the posted callback run.
            if (canceled) {
                return;
            }
            if (code == 200) {
                main.post(() -> callback.onResponse(this, text));
            } else {
                // The message holds both status and body, for example "HTTP 401: " followed by the
                // server's text.
                IOException error = new IOException("HTTP " + code + ": " + text);
                main.post(() -> callback.onFailure(this, error));
            }
        } catch (IOException | RuntimeException e) {
            if (!canceled) {
                main.post(() -> callback.onFailure(this, e));
            }
        } finally {
            // Disconnects on every path, success included.
            if (open != null) {
                open.disconnect();
            }
        }
    }
}
