package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** One HTTP exchange of a client for a request; it may run once. */
public final class HttpCall {
    public final CachingHttpClient client;
    public final HttpRequest request;
    public final AtomicBoolean executed = new AtomicBoolean();
    /** The whole call's time, from enter on. */
    public final Deadline timeout = new Deadline();
    /** Where the call was made, for a report of a response body never closed. */
    public Object callStackTrace;

    public HttpCall(CachingHttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    /**
     * Sends the request and reads the whole response. This client keeps no responses, so a request
     * that may only be answered from the cache (only-if-cached) gets 504.
     */
    public SourceRequest fetchResponse() throws IOException {
        long sentAt = System.currentTimeMillis();
        String cacheControl = request.headers.get("Cache-Control");
        if (cacheControl != null && cacheControl.contains("only-if-cached")) {
            return new SourceRequest(request, HttpProtocol.HTTP_1_1, "Unsatisfiable Request (only-if-cached)", 504,
                    null, new HeaderList(new String[0]), new SourceBody(null, new byte[0]), null, null, null, sentAt,
                    System.currentTimeMillis(), null);
        }
        HttpURLConnection connection = (HttpURLConnection) request.url.uri.toURL().openConnection();
        try {
            connection.setRequestMethod(request.method);
            connection.setUseCaches(false);
            int remaining = timeout.remainingMillis();
            connection.setConnectTimeout(remaining);
            connection.setReadTimeout(remaining);
            for (int i = 0; i < request.headers.size(); i++) {
                connection.addRequestProperty(request.headers.name(i), request.headers.value(i));
            }
            int code = connection.getResponseCode();
            InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (stream != null) {
                try (InputStream in = stream) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            ArrayList<String> namesAndValues = new ArrayList<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line comes under a null name.
                if (header.getKey() == null) {
                    continue;
                }
                for (String value : header.getValue()) {
                    namesAndValues.add(header.getKey());
                    namesAndValues.add(value);
                }
            }
            return new SourceRequest(request, HttpProtocol.HTTP_1_1, connection.getResponseMessage(), code, null,
                    new HeaderList(namesAndValues.toArray(new String[0])), new SourceBody(null, body.toByteArray()),
                    null, null, null, sentAt, System.currentTimeMillis(), null);
        } finally {
            connection.disconnect();
        }
    }
}
