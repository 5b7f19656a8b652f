package unnamed;

import java.net.HttpURLConnection;

/** An open HTTP connection of a queued request, cut when the request is cancelled. */
public final class ConnectionHandle {
    public final HttpURLConnection connection;

    public ConnectionHandle(HttpURLConnection connection, byte kind) {
        this.connection = connection;
    }

    public void close() {
        connection.disconnect();
    }
}
