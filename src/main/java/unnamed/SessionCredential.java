package unnamed;

/**
 * A session credential: a renewed access token (kind 1), or the running launch's refresh token
 * and anon key with its generation (kind 2).
 */
public final class SessionCredential {
    public final String token;

    public SessionCredential(String token, byte kind) {
        this.token = token;
    }

    public SessionCredential(String refreshToken, String anonKey, long generation) {
        this.token = refreshToken;
    }
}
