package unnamed;

import java.io.IOException;

/** Told the response of an HTTP call, or why it failed. */
public interface HttpCallback {
    void onResponse(HttpCall call, SourceRequest response);

    void onFailure(HttpCall call, IOException error);
}
