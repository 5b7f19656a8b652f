package unnamed;

/**
 * A session credential: a renewed access token (kind 1), or the running launch's refresh token
 * and anon key with its generation (kind 2).
 */
public final class SessionCredential {
    public final byte kind;
    public final String token;
    public final String anonKey;
    public final long generation;

    public SessionCredential(String token, byte kind) {
        this.kind = kind;
        this.token = token;
        this.anonKey = null;
        this.generation = 0L;
    }

    public SessionCredential(String refreshToken, String anonKey, long generation) {
        this.kind = 2;
        this.token = refreshToken;
        this.anonKey = anonKey;
        this.generation = generation;
    }
}
