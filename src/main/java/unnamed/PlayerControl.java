/*
 * Contract for a player that attaches to requests, opens and seeks sources, and reports duration
 * and state.
 */
package unnamed;

public interface PlayerControl {
    void attach(HttpRequest request);

    ByteReadSource createSource(SourceRequest request);

    void stop();

    void cancel();

    void pause();

    long getDuration(SourceRequest request);

    Seekable seek(HttpRequest request, long offset);

    LoopState setLooping(boolean loop);

    PlayerState getState();
}
