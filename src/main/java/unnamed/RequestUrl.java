/*
 * Parses the text as a URI and accepts it only when its scheme is http or https, in any letter
 * case. The text is kept as given and returned by toString.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

/** An http or https URL. */
public final class RequestUrl {
    public final String text;
    public final URI uri;

    public RequestUrl(String text) {
        try {
            uri = new URI(text);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid URL: " + text, e);
        }
        // A relative URI such as "/path" has a null scheme. It fails both comparisons, so it is
        // rejected too.
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + scheme + "'");
        }
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
