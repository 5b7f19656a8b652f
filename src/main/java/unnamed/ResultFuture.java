package unnamed;

import java.util.concurrent.CompletableFuture;

/** The future result of an API call. */
public final class ResultFuture extends CompletableFuture<Object> {
}
