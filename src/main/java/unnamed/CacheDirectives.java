/*
 * Holds one set of Cache-Control directives as immutable fields and turns them back into a header
 * value. In an int field, -1 means the directive is absent; for a flag, false means absent.
 * toString returns the header text it was read from when there is one, and otherwise rebuilds the
 * text from the fields in a fixed order.
 */
package unnamed;

import java.util.ArrayList;

/** A Cache-Control header's directives (OkHttp's CacheControl). */
public final class CacheDirectives {
    /** Only the cache may answer, however stale its response. */
    public static final CacheDirectives FORCE_CACHE =
            new CacheDirectives(false, false, -1, -1, false, false, false, Integer.MAX_VALUE, -1, true, false, false, null);

    public final boolean noCache;
    public final boolean noStore;
    /**
     * The seconds fields use -1 for an absent directive; 0 is a real value and is written out as
     * "max-age=0".
     */
    public final int maxAgeSeconds;
    public final int sMaxAgeSeconds;
    public final boolean isPrivate;
    public final boolean isPublic;
    public final boolean mustRevalidate;
    public final int maxStaleSeconds;
    public final int minFreshSeconds;
    public final boolean onlyIfCached;
    public final boolean noTransform;
    public final boolean immutable;
    /** The header text these were read from, or null to write them out. */
    public final String headerValue;

    public CacheDirectives(boolean noCache, boolean noStore, int maxAgeSeconds, int sMaxAgeSeconds, boolean isPrivate,
                           boolean isPublic, boolean mustRevalidate, int maxStaleSeconds, int minFreshSeconds,
                           boolean onlyIfCached, boolean noTransform, boolean immutable, String headerValue) {
        this.noCache = noCache;
        this.noStore = noStore;
        this.maxAgeSeconds = maxAgeSeconds;
        this.sMaxAgeSeconds = sMaxAgeSeconds;
        this.isPrivate = isPrivate;
        this.isPublic = isPublic;
        this.mustRevalidate = mustRevalidate;
        this.maxStaleSeconds = maxStaleSeconds;
        this.minFreshSeconds = minFreshSeconds;
        this.onlyIfCached = onlyIfCached;
        this.noTransform = noTransform;
        this.immutable = immutable;
        this.headerValue = headerValue;
    }

    /** The header value: "no-cache, max-age=60", ...; empty when no directive is set. */
    @Override
    public String toString() {
        // Text kept from parsing is returned as it is rather than rebuilt, so its spelling and
        // order are preserved.
        if (headerValue != null) {
            return headerValue;
        }
        ArrayList<String> parts = new ArrayList<>();
        if (noCache) parts.add("no-cache");
        if (noStore) parts.add("no-store");
        if (maxAgeSeconds != -1) parts.add("max-age=" + maxAgeSeconds);
        if (sMaxAgeSeconds != -1) parts.add("s-maxage=" + sMaxAgeSeconds);
        if (isPrivate) parts.add("private");
        if (isPublic) parts.add("public");
        if (mustRevalidate) parts.add("must-revalidate");
        if (maxStaleSeconds != -1) parts.add("max-stale=" + maxStaleSeconds);
        if (minFreshSeconds != -1) parts.add("min-fresh=" + minFreshSeconds);
        if (onlyIfCached) parts.add("only-if-cached");
        if (noTransform) parts.add("no-transform");
        if (immutable) parts.add("immutable");
        // FORCE_CACHE, for example, has no header text and rebuilds as "max-stale=2147483647,
        // only-if-cached"; parts are joined with a comma and a space.
        return String.join(", ", parts);
    }
}
