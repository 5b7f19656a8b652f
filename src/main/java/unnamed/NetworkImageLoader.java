/*
 * Loads http and https image requests through the shared HTTP client. load() turns the
 * network-policy bits into a Cache-Control header and runs the call synchronously while it is
 * registered with the client's dispatcher. It rejects failed responses and empty cached ones,
 * reports the downloaded size to the stats handler, and returns the body source tagged with where
 * it came from.
 */
package unnamed;

import android.net.NetworkInfo;
import android.os.Handler;

import java.io.IOException;

public final class NetworkImageLoader extends ImageRequestHandler {
   public final TypedHolder client;
   public final DownloadStats handler;

   public NetworkImageLoader(TypedHolder client, DownloadStats handler) {
      this.client = client;
      this.handler = handler;
   }

   @Override
   public final boolean canHandleRequest(RequestData data) {
      String scheme = data.uri.getScheme();
      if ("http".equals(scheme)) {
         return true;
      } else {
         return "https".equals(scheme);
      }
   }

   @Override
   public final LoadResult load(RequestData request, int networkPolicy) throws IOException {
      CacheDirectives cacheControl;
      // Policy 0 sends no header. Bit 4 forces the cache and wins over the others; otherwise bits
      // 1 and 2 become the first two cache flags. Example: policy 3 sets both flags, policy 5
      // forces the cache.
      if (networkPolicy != 0) {
         if ((networkPolicy & 4) != 0) {
            cacheControl = CacheDirectives.FORCE_CACHE;
         } else {
            cacheControl = new CacheDirectives((networkPolicy & 1) != 0, (networkPolicy & 2) != 0, -1, -1, false, false, false, -1, -1, false, false, false, null);
         }
      } else {
         cacheControl = null;
      }

      RequestBuilder builder = new RequestBuilder((byte)7);
      builder.url(request.uri.toString());
      if (cacheControl != null) {
         String cacheControlString = cacheControl.toString();
         // An empty directive string clears any Cache-Control header instead of sending a blank
         // one.
         if (cacheControlString.length() == 0) {
            builder.headers.removeAll("Cache-Control");
         } else {
            builder.header("Cache-Control", cacheControlString);
         }
      }

      HttpRequest okRequest = builder.build();
      CachingHttpClient okClient = (CachingHttpClient)client.target;
      HttpCall call = new HttpCall(okClient, okRequest);
      // A call runs only once; a second attempt logs and returns null instead of a result.
      if (!call.executed.compareAndSet(false, true)) {
         NavigationLog.error("Already Executed");
         return null;
      }

      call.timeout.enter();
      call.callStackTrace = BasePlatform.INSTANCE.captureStackTrace();

      SourceRequest response;
      try {
         CallDispatcher dispatcher = okClient.dispatcher;
         // runningCalls belongs to the dispatcher and may be used by other threads, so the add
         // holds its lock.
         synchronized (dispatcher) {
            dispatcher.runningCalls.add(call);
         }
         response = call.fetchResponse();
      } catch (Throwable t) {
         // On failure the call is still removed from the dispatcher before rethrowing, so it is
         // not left counted as running.
         CallDispatcher dispatcher = call.client.dispatcher;
         dispatcher.finished(dispatcher.runningCalls, call);
         throw t;
      }
      {
         CallDispatcher dispatcher = okClient.dispatcher;
         dispatcher.finished(dispatcher.runningCalls, call);
      }

      SourceBody responseBody = response.body;
      if (!response.isSuccessful()) {
         responseBody.close();
         throw new HttpStatusException(Strings.withNumber(response.code, "HTTP "));
      }

      int loadedFrom;
      // 3 marks a response from the network, 2 one served from the cache.
      if (response.cacheResponse == null) {
         loadedFrom = 3;
      } else {
         loadedFrom = 2;
      }

      // A cached response with zero length is treated as an error and its body is closed first.
      if (loadedFrom == 2 && responseBody.contentLength() == 0L) {
         responseBody.close();
         throw new EmptyContentException("Received response with 0 content-length header.");
      }

      // Only network downloads with a known positive length are reported, as message 4 carrying
      // the byte count to the stats handler's thread.
      if (loadedFrom == 3 && responseBody.contentLength() > 0L) {
         DownloadStats stats = this.handler;
         long contentLength = responseBody.contentLength();
         Handler mainHandler = stats.callbackHandler;
         mainHandler.sendMessage(mainHandler.obtainMessage(4, Long.valueOf(contentLength)));
      }

      return new LoadResult(responseBody.source(), loadedFrom);
   }

   @Override
   public final int getRetryCount() {
      return 2;
   }

   @Override
   public final boolean supportsNetwork(NetworkInfo activeNetworkInfo) {
      // Missing network info counts as usable, so only a network known to be disconnected is
      // refused.
      if (activeNetworkInfo == null || activeNetworkInfo.isConnected()) {
         return true;
      }
      return false;
   }
}
