/*
 * Holds a media type's full text and its parameters. TYPE_SUBTYPE matches "type/subtype", and
 * PARAMETER matches each "; name=value" part. A value is either a bare token or a quoted string,
 * and the third group captures it without its quotes.
 */
package unnamed;

import java.util.regex.Pattern;

/** A media type such as "application/json; charset=utf-8". */
public final class ContentType {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";
    public static final Pattern TYPE_SUBTYPE = Pattern.compile(TOKEN + "/" + TOKEN);
    public static final Pattern PARAMETER = Pattern.compile(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED + "))?");

    public final String mediaType;
    /** Parameters as alternating names and values. */
    public final String[] parameterPairs;

    /**
     * The type argument is not stored, and toString returns mediaType unchanged.
     */
    public ContentType(String mediaType, String type, String[] parameterPairs) {
        this.mediaType = mediaType;
        this.parameterPairs = parameterPairs;
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
