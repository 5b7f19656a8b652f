package unnamed;

/** A response being assembled from what the server has sent so far (OkHttp's Response.Builder). */
public final class LoopState {
}
