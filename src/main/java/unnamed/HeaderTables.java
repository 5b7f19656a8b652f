/*
 * Builds HPACK's static header table once, at class load, and derives from it a map from each
 * header name to the position of its first entry, so a name's position is found by lookup rather
 * than by scanning. The static block must run after staticTable is filled, and Java's textual
 * initialization order ensures it does here.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** HPACK's static table (RFC 7541, appendix A) and the index of each name's first entry in it. */
public final class HeaderTables {
    /** Entry i is index i + 1 on the wire. */
    public static final HeaderEntry[] staticTable = {
        entry(":authority", ""),
        entry(":method", "GET"),
        entry(":method", "POST"),
        entry(":path", "/"),
        entry(":path", "/index.html"),
        entry(":scheme", "http"),
        entry(":scheme", "https"),
        entry(":status", "200"),
        entry(":status", "204"),
        entry(":status", "206"),
        entry(":status", "304"),
        entry(":status", "400"),
        entry(":status", "404"),
        entry(":status", "500"),
        entry("accept-charset", ""),
        entry("accept-encoding", "gzip, deflate"),
        entry("accept-language", ""),
        entry("accept-ranges", ""),
        entry("accept", ""),
        entry("access-control-allow-origin", ""),
        entry("age", ""),
        entry("allow", ""),
        entry("authorization", ""),
        entry("cache-control", ""),
        entry("content-disposition", ""),
        entry("content-encoding", ""),
        entry("content-language", ""),
        entry("content-length", ""),
        entry("content-location", ""),
        entry("content-range", ""),
        entry("content-type", ""),
        entry("cookie", ""),
        entry("date", ""),
        entry("etag", ""),
        entry("expect", ""),
        entry("expires", ""),
        entry("from", ""),
        entry("host", ""),
        entry("if-match", ""),
        entry("if-modified-since", ""),
        entry("if-none-match", ""),
        entry("if-range", ""),
        entry("if-unmodified-since", ""),
        entry("last-modified", ""),
        entry("link", ""),
        entry("location", ""),
        entry("max-forwards", ""),
        entry("proxy-authenticate", ""),
        entry("proxy-authorization", ""),
        entry("range", ""),
        entry("referer", ""),
        entry("refresh", ""),
        entry("retry-after", ""),
        entry("server", ""),
        entry("set-cookie", ""),
        entry("strict-transport-security", ""),
        entry("transfer-encoding", ""),
        entry("user-agent", ""),
        entry("vary", ""),
        entry("via", ""),
        entry("www-authenticate", "")
    };

    /** Each name's first position in staticTable. */
    public static final Map<ByteSequence, Integer> nameIndex;

    static {
        HashMap<ByteSequence, Integer> index = new HashMap<>();
        for (int i = 0; i < staticTable.length; i++) {
            // putIfAbsent keeps the lowest position for a repeated name. ":method" sits at
            // positions 1 and 2, so it maps to 1 (wire index 2); ":status", at 7 through 13, maps
            // to 7.
            index.putIfAbsent(staticTable[i].name, i);
        }
        // The wrapper stops callers from changing the shared index once the static block has built
        // it.
        nameIndex = Collections.unmodifiableMap(index);
    }

    /**
     * Converting both strings to ByteSequence lets each HeaderEntry compute its HPACK size as 32
     * plus the two sizes; for ":method" with "GET" that is 32 + 7 + 3 = 42.
     */
    private static HeaderEntry entry(String name, String value) {
        return new HeaderEntry(ByteSequence.of(name), ByteSequence.of(value));
    }

    private HeaderTables() {
    }
}
