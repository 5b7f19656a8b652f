/*
 * Routes many unrelated callbacks through one class: the byte kind chosen by the constructor
 * decides what payload object is stored and, in onResult and onError, which branch runs. Every
 * other method casts payload to the one type it expects, so a handler must only be used through
 * the interface that matches how it was built. HTTP traffic goes from onResponse or onFailure into
 * the MapLibre native request held as payload, with failures first classified by reportFailure.
 * API calls complete a future, forward to a remote proxy, or apply a chosen route to each waiting
 * request. The remaining methods relay location, menu, fragment-result and layout events to their
 * payload.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ClipDescription;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLException;

import org.maplibre.android.http.NativeHttpRequest;
import org.maplibre.android.log.Logger;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LineLayer;

public final class DispatchHandler implements ResponseHandler, HttpCallback, ResponseCallback, LocationResultCallback, MenuHandler, DelayHandler {
   /**
    * Filled lazily by getInstance under the class lock; it is built with the marker constructor,
    * so its payload stays null.
    */
   public static DispatchHandler sInstance;
   public static final Settings DEFAULT_SETTINGS = new Settings(0, false, false, 0, 0);
   /**
    * Fixed at construction; onResult and onError switch on it, and each constructor sets it to
    * match the payload it stores.
    */
   public final byte kind;
   /**
    * Its runtime type depends on kind; a cast in any method throws ClassCastException if the
    * handler was built for another role.
    */
   public Object payload;

   public DispatchHandler(byte kind) {
      this.kind = kind;
      // Kind 9 gets an empty concurrent map, kind 29 a directions request builder whose lists
      // start empty and whose endpoint, profile, user and geometry format get defaults, and every
      // other kind a connection pool state.
      switch (kind) {
         case 9:
            this.payload = new ConcurrentHashMap<>(16);
            return;
         case 29: {
            DirectionsRequestBuilder builder = new DirectionsRequestBuilder();
            builder.coordinates = new ArrayList<>();
            builder.bearings = new ArrayList<>();
            builder.radiuses = new ArrayList<>();
            builder.approaches = new ArrayList<>();
            builder.waypointIndices = new ArrayList<>();
            builder.waypointNames = new ArrayList<>();
            builder.waypointTargets = new ArrayList<>();
            builder.snappingClosures = new ArrayList<>();
            builder.baseUrl = "https://api.mapbox.com";
            builder.profile = "driving";
            builder.user = "mapbox";
            builder.geometries = "polyline6";
            this.payload = builder;
            return;
         }
         default:
            this.payload = new ConnectionPoolState(TaskRunnerHolder.DEFAULT);
            return;
      }
   }

   /**
    * Precomputes bounding boxes for consecutive runs of points so a caller can test a whole run at
    * once; y must have at least as many elements as x.
    */
   public DispatchHandler(double[] x, double[] y) {
      this.kind = 27;
      int lastIndex = Math.max(0, x.length - 1);
      // Ceiling of lastIndex / 32, one run per 32 segments. Example: 65 points give lastIndex 64
      // and 2 runs; 0 or 1 point gives 0 runs and an empty array.
      int numSplits = (lastIndex + 31) / 32;
      // bounds of each run of 32 points: minX, maxX, minY, maxY
      this.payload = new double[numSplits][4];

      for (int i = 0; i < ((double[][])this.payload).length; i++) {
         double[] bounds = ((double[][])this.payload)[i];
         // Infinite seeds let the first point of the run set every bound through min and max.
         bounds[2] = Double.POSITIVE_INFINITY;
         bounds[0] = Double.POSITIVE_INFINITY;
         bounds[3] = Double.NEGATIVE_INFINITY;
         bounds[1] = Double.NEGATIVE_INFINITY;

         // The upper end is inclusive, so adjacent runs share their boundary point: run 0 reads
         // points 0..32 and run 1 points 32..64, and every segment between two neighbouring points
         // lies wholly inside one box.
         for (int j = i << 5; j <= Math.min(lastIndex, i + 1 << 5); j++) {
            bounds[0] = Math.min(bounds[0], x[j]);
            bounds[1] = Math.max(bounds[1], x[j]);
            bounds[2] = Math.min(bounds[2], y[j]);
            bounds[3] = Math.max(bounds[3], y[j]);
         }
      }
   }

   @Override
   public void onResponse(HttpCall call, SourceRequest response) {
      if (response.isSuccessful()) {
         ObjectsUtil.log(Log.VERBOSE, "[HTTP] Request was successful (code = " + response.code + ").");
      } else {
         String msg = response.message;
         ObjectsUtil.log(
            Log.DEBUG,
            "[HTTP] Request with response = "
               + response.code
               + ": "
               + (TextUtils.isEmpty(msg) ? "No additional information" : msg)
         );
      }

      SourceBody body = response.body;
      // With no body the method only logs and returns.
      if (body == null) {
         ObjectsUtil.log(Log.ERROR, "[HTTP] Received empty response body");
         return;
      }

      byte[] bytes;
      // The finally block closes the response whether reading succeeds or throws; a read error
      // goes to reportFailure, so the native request gets handleFailure instead of onResponse.
      try {
         bytes = body.bytes();
      } catch (IOException e) {
         this.reportFailure(call, e);
         return;
      } finally {
         response.close();
      }

      ((NativeHttpRequest)this.payload)
         .onResponse(
            response.code,
            SourceRequest.header(response, "ETag"),
            SourceRequest.header(response, "Last-Modified"),
            SourceRequest.header(response, "Cache-Control"),
            SourceRequest.header(response, "Expires"),
            SourceRequest.header(response, "Retry-After"),
            SourceRequest.header(response, "x-rate-limit-reset"),
            bytes
         );
   }

   /**
    * Synchronized so concurrent first calls create a single instance; the marker constructor
    * leaves payload null, so any method that dereferences payload would throw NullPointerException
    * on this instance.
    */
   public static synchronized DispatchHandler getInstance() {
      if (sInstance == null) {
         sInstance = new DispatchHandler((byte) 0, false);
      }

      return sInstance;
   }

   @Override
   public void deliverResult(Object result) {
      var activityResult = (ActivityResult)result;
      FragmentHost host = (FragmentHost)this.payload;
      // pollLast removes the newest pending record, so results are matched last-in first-out; an
      // empty queue only logs a warning.
      PendingResultRecord pending = (PendingResultRecord)host.pendingResults.pollLast();
      if (pending == null) {
         Log.w(
            "FragmentManager",
            "No Activities were started for result for " + this
         );
      } else {
         String who = pending.who;
         int requestCode = pending.requestCode;
         // The record's who key is looked up in the store; if no fragment matches, the result is
         // logged and dropped.
         FragmentInstance fragment = host.store.findByWho(who);
         if (fragment == null) {
            Log.w(
               "FragmentManager",
               "Activity result delivered for unknown Fragment " + who
            );
         } else {
            fragment.deliverActivityResult(requestCode, activityResult.resultCode, activityResult.data);
         }
      }
   }

   @Override
   public Object decodeBody(Object body) {
      SourceBody responseBody = (SourceBody)body;

      // The reader is created once and cached on the body, so a later call reuses it with the
      // charset chosen the first time.
      if (responseBody.reader == null) {
         ByteSource source = responseBody.source();
         ContentType contentType = responseBody.contentType();
         Charset charset;
         if (contentType != null) {
            charset = DefaultCharsets.DEFAULT;
            // parameters are stored as name/value pairs
            String[] parameters = contentType.parameterPairs;
            int lastIndex = parameters.length - 1;
            int index = 0;
            // The scan visits names at even indices 0, 2, … up to lastStep and stops at the first
            // case-insensitive match of charset, whose value is the following entry; a negative
            // lastStep skips it. Example: pairs charset, utf-8 give lastIndex 1 and charsetName
            // utf-8.
            int lastStep = Progressions.lastElement(0, lastIndex, 2);
            String charsetName;
            search: {
               if (lastStep >= 0) {
                  while (true) {
                     if (TextMatch.equalsIgnoreCase(parameters[index], "charset")) {
                        index++;
                        charsetName = parameters[index];
                        break search;
                     }
                     if (index == lastStep) {
                        break;
                     }
                     index += 2;
                  }
               }
               // Reached when no pair names a charset.
               charsetName = null;
            }

            if (charsetName != null) {
               try {
                  // Charset.forName throws IllegalCharsetNameException or
                  // UnsupportedCharsetException, both subclasses of IllegalArgumentException, so a
                  // bad name falls back to the default.
                  charset = Charset.forName(charsetName);
               } catch (IllegalArgumentException e) {
                  // unsupported charset: keep the default
               }
            }

            if (charset == null) {
               charset = DefaultCharsets.DEFAULT;
            }
         } else {
            charset = DefaultCharsets.DEFAULT;
         }

         responseBody.reader = new BodyReader(source, charset);
      }

      JsonTokenReader reader = new JsonTokenReader(responseBody.reader);
      reader.strictness = 2;

      Object value;
      try {
         // Reading one value is not enough: tokens left after it make the whole decode fail
         // instead of being ignored.
         value = ((ValueAdapter)this.payload).read(reader);
         // 10: end of document
         if (reader.peek() != 10) {
            throw new JsonDocumentException("JSON document was not fully consumed.");
         }
      } finally {
         responseBody.close();
      }

      return value;
   }

   @Override
   public void onResult(ApiCall context, RequestInfo envelope) {
      switch (kind) {
         case 6: {
            // Kind 6 completes with the decoded body only on a successful status and otherwise
            // fails with a RequestFailure wrapping the envelope; kind 7 completes with the
            // envelope whatever the status.
            boolean successful = ((SourceRequest)envelope.rawResponse).isSuccessful();
            CompletableFuture future = (ResultFuture)this.payload;
            if (successful) {
               future.complete(envelope.body);
            } else {
               future.completeExceptionally(new RequestFailure(envelope));
            }
            return;
         }
         case 7:
            ((ResultFuture)this.payload).complete(envelope);
            return;
         case 18:
            ((RemoteServiceProxy)this.payload).deliver(envelope);
            return;
         default:
            // A failed status skips route selection and also leaves every request's completion
            // flag unset.
            if (((SourceRequest)envelope.rawResponse).isSuccessful()) {
               DirectionsResponse received = (DirectionsResponse)envelope.body;
               JsonFormat json = JsonDefaults.format;
               DirectionsCompanion serializer = DirectionsResponse.Companion;
               // The response is encoded to JSON and decoded again, and routes are read from the
               // decoded result rather than from envelope.body.
               String encoded = json.encode((ValueSerializer)serializer.serializer(), received);
               DirectionsResponse copy = (DirectionsResponse)json.decode((ValueSerializer)serializer.serializer(), encoded);
               ArrayList requests = ((RouteList)this.payload).routes;
               int size = requests.size();
               int index = 0;

               // Requests are handled in list order, with the size read once before the loop.
               while (index < size) {
                  Object item = requests.get(index);
                  index++;
                  RouteRequest request = (RouteRequest)item;
                  if (copy != null) {
                     List routes = copy.routes;
                     if (!routes.isEmpty()) {
                        RouteUtils utils = request.utils;
                        DirectionsRouteModel reference = request.origin;
                        if (!routes.isEmpty()) {
                           DirectionsRouteModel selected = (DirectionsRouteModel)routes.get(0);
                           // With no reference route, or with only one route, the first route is
                           // applied.
                           if (reference != null && routes.size() > 1) {
                              // pick the route whose name is closest to the reference route's name
                              String referenceName = RouteUtils.name(reference);
                              int bestIndex = 0;
                              int bestScore = Integer.MAX_VALUE;

                              for (int candidate = 0; candidate < routes.size(); candidate++) {
                                 String candidateName = RouteUtils.name((DirectionsRouteModel)routes.get(candidate));
                                 int distance;
                                 // An empty name on either side makes the distance the other
                                 // name's length, since the table needs at least one row and one
                                 // column. Example: empty reference against Main gives 4.
                                 if (referenceName.length() == 0) {
                                    distance = candidateName.length();
                                 } else if (candidateName.length() == 0) {
                                    distance = referenceName.length();
                                 } else {
                                    // edit distance allowing transpositions
                                    int[][] table = new int[referenceName.length()][candidateName.length()];
                                    HashMap<Character, Integer> lastRowOf = new HashMap<>();
                                    // For one-character names this cell is the answer: 0 when
                                    // equal, 1 otherwise, as with A against B.
                                    if (referenceName.charAt(0) != candidateName.charAt(0)) {
                                       table[0][0] = 1;
                                    }

                                    lastRowOf.put(referenceName.charAt(0), 0);

                                    // First column: longer reference prefixes against the
                                    // candidate's first character, taking the cheapest of the
                                    // three costs.
                                    for (int row = 1; row < referenceName.length(); row++) {
                                       int deletion = table[row - 1][0] + 1;
                                       int insertion = row + 2;
                                       int substitution = row + (referenceName.charAt(row) == candidateName.charAt(0) ? 0 : 1);
                                       table[row][0] = Math.min(Math.min(deletion, insertion), substitution);
                                    }

                                    // First row: the same fill for longer candidate prefixes
                                    // against the reference's first character.
                                    for (int col = 1; col < candidateName.length(); col++) {
                                       int deletion = col + 2;
                                       int insertion = table[0][col - 1] + 1;
                                       int substitution = (referenceName.charAt(0) == candidateName.charAt(col) ? 0 : 1) + col;
                                       table[0][col] = Math.min(Math.min(deletion, insertion), substitution);
                                    }

                                    for (int row = 1; row < referenceName.length(); row++) {
                                       int lastMatchCol;
                                       // lastMatchCol is the latest column in this row whose
                                       // character equals the row's reference character, or -1
                                       // when none yet; it is advanced only after each cell, so
                                       // the transposition term sees the earlier match.
                                       if (referenceName.charAt(row) == candidateName.charAt(0)) {
                                          lastMatchCol = 0;
                                       } else {
                                          lastMatchCol = -1;
                                       }

                                       for (int col = 1; col < candidateName.length(); col++) {
                                          Integer lastRow = lastRowOf.get(candidateName.charAt(col));
                                          int[] previousRow = table[row - 1];
                                          int topRow = previousRow[col] + 1;
                                          int[] currentRow = table[row];
                                          int leftCol = currentRow[col - 1] + 1;
                                          int diagonal = previousRow[col - 1];
                                          int nextMatchCol;
                                          if (referenceName.charAt(row) != candidateName.charAt(col)) {
                                             diagonal++;
                                             nextMatchCol = lastMatchCol;
                                          } else {
                                             nextMatchCol = col;
                                          }

                                          int transposition;
                                          // A transposition needs the candidate character to have
                                          // occurred in an earlier reference row and an earlier
                                          // match in this row; its cost adds the characters
                                          // skipped between the two matches and one swap to the
                                          // distance before them.
                                          if (lastRow != null && lastMatchCol != -1) {
                                             int matchRow = lastRow;
                                             int before;
                                             if (matchRow == 0 && lastMatchCol == 0) {
                                                before = 0;
                                             } else {
                                                before = table[Math.max(0, matchRow - 1)][Math.max(0, lastMatchCol - 1)];
                                             }

                                             transposition = col - lastMatchCol - 1 + (row - matchRow - 1 + before) + 1;
                                          } else {
                                             // Integer.MAX_VALUE drops this option from the
                                             // minimum and is never added to, so it cannot
                                             // overflow.
                                             transposition = Integer.MAX_VALUE;
                                          }

                                          table[row][col] = Math.min(Math.min(Math.min(topRow, leftCol), diagonal), transposition);
                                          lastMatchCol = nextMatchCol;
                                       }

                                       // Recorded after the row, so lookups inside a row only see
                                       // earlier rows.
                                       lastRowOf.put(referenceName.charAt(row), row);
                                    }

                                    distance = table[referenceName.length() - 1][candidateName.length() - 1];
                                 }

                                 // The strict comparison keeps the earliest candidate on ties, so
                                 // equally close names resolve to the lower index.
                                 if (distance < bestScore) {
                                    bestIndex = candidate;
                                    bestScore = distance;
                                 }
                              }

                              selected = (DirectionsRouteModel)routes.get(bestIndex);
                           }

                           ((RouteRequest)utils.target).applyRoute(selected);
                        }
                     }
                  }

                  // The flag is set for each request once a successful response is processed,
                  // whether or not a route was applied.
                  Completion flag = request.flag;
                  if (flag != null) {
                     flag.done = true;
                  }
               }
            }
            return;
      }
   }

   /**
    * Adds a line layer with the fixed id streetsLayer and width 20, drawing features of
    * sourceLayer from sourceId beneath every layer already in the map's current style.
    */
   public final void addLineLayer(String sourceId, String sourceLayer) {
      LineLayer lineLayer = new LineLayer("streetsLayer", sourceId);
      Float width = 20.0F;
      lineLayer.setProperties(
         new PaintProperty("line-width", width),
         new PaintProperty("line-color", ColorFormat.toRgba(-1))
      );
      Layer.checkThread();
      lineLayer.nativeSetSourceLayer(sourceLayer);
      ((org.maplibre.android.maps.MapLibreMap)this.payload).getStyle().addLayerAtBottom(lineLayer);
   }

   @Override
   public void onError(ApiCall call, Throwable t) {
      switch (kind) {
         case 6:
            ((ResultFuture)this.payload).completeExceptionally(t);
            return;
         case 7:
            ((ResultFuture)this.payload).completeExceptionally(t);
            return;
         case 18:
            ((RemoteServiceProxy)this.payload).deliver(new RequestError(t));
            return;
         default: {
            ArrayList requests = ((RouteList)this.payload).routes;
            int size = requests.size();
            int index = 0;

            while (index < size) {
               Object item = requests.get(index);
               index++;
               RouteRequest request = (RouteRequest)item;
               t.getMessage();
               NavigationViewState state = (NavigationViewState)request.holder.state;
               try {
                  Object value = state.statusData.data;
                  if (value == androidx.lifecycle.LiveData.NOT_SET) {
                     value = null;
                  }

                  ((Boolean)value).booleanValue();
               } catch (NullPointerException ignored) {
               }

               Completion flag = request.flag;
               if (flag != null) {
                  flag.done = true;
               }
            }
            return;
         }
      }
   }

   public final void refresh() {
      ((HostController)this.payload).manager.executePending();
   }

   @Override
   public void onSuccess(TypedHolder result) {
      LocationDisplay locationEngineCallback = (LocationDisplay)((WeakReference)this.payload).get();
      if (locationEngineCallback != null) {
         List<Location> locations = (List<Location>)result.target;
         Location location = locations.isEmpty() ? null : locations.get(0);
         locationEngineCallback.updateLocation(location, false);
      }
   }

   @Override
   public void onFailure(Exception exception) {
      Logger.e("Mbgl-LocationComponent", "Failed to obtain location update", exception);
   }

   public DispatchHandler(Object payload, byte kind) {
      this.kind = kind;
      this.payload = payload;
   }

   public DispatchHandler(AudioManager audioManager) {
      this.kind = 4;
      // API 26 and newer get AudioFocusHelper and older releases a RouteUtils wrapper; either way
      // the AudioManager is passed through.
      if (Build.VERSION.SDK_INT >= 26) {
         this.payload = new AudioFocusHelper(audioManager);
      } else {
         this.payload = new RouteUtils(audioManager, (byte) 8);
      }
   }

   /**
    * Kind 14 keeps only the adapter, which decodeBody reads with; factory is not stored.
    */
   public DispatchHandler(JsonFactory factory, ValueAdapter adapter) {
      this.kind = 14;
      this.payload = adapter;
   }

   public DispatchHandler(Context context) {
      this.kind = 21;
      StringBuilder shared = CacheUtils.keyBuilder;
      ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
      // a seventh of the memory class (large heap when flagged), in bytes
      int maxSize = (int)(((long)((context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0
            ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass()) << 20) / 7L);
      // maxSize is in bytes: the shift by 20 turns megabytes into bytes, and the long cast before
      // it keeps a memory class of 2048 or more from overflowing int. Example: 256 gives 268435456
      // / 7 = 38347922.
      this.payload = new LruMemoryCache(maxSize);
   }

   /**
    * Sets only kind; payload stays null and marker is not read.
    */
   public DispatchHandler(byte kind, boolean marker) {
      this.kind = kind;
   }

   public DispatchHandler(TextView view) {
      this.kind = 11;
      this.payload = new TextViewHelper(view);
   }

   public DispatchHandler(EditText text) {
      this.kind = 10;
      this.payload = new EditTextDelegate(text, (byte) 18);
   }

   public DispatchHandler(Uri uri, ClipDescription description, Uri linkUri) {
      this.kind = 17;
      // API 25 and newer wrap the values in ContentInfoWrapper, older releases in Envelope.
      if (Build.VERSION.SDK_INT >= 25) {
         this.payload = new ContentInfoWrapper(uri, description, linkUri);
      } else {
         this.payload = new Envelope(uri, description, linkUri, (byte) 6);
      }
   }

   public DispatchHandler(LocationDisplay target) {
      this.kind = 19;
      // Held through a WeakReference so this handler does not keep the display reachable;
      // onSuccess reads it.
      this.payload = new WeakReference<>(target);
   }

   @Override
   public boolean onMenuItemSelected(MenuModel host, MenuItem menuItem) {
      ItemClickListener listener = ((ActionMenuView)this.payload).onMenuItemClickListener;
      if (listener != null) {
         // Iterating the copy-on-write list walks a snapshot, so providers added or removed
         // meanwhile do not cause a ConcurrentModificationException.
         for (MenuEntry entry : (CopyOnWriteArrayList<MenuEntry>)((Toolbar)((RouteUtils)listener).target).menuHostHelper.menuProviders) {
            if (entry.provider.onSelected()) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public void onMenuUpdate(MenuModel host) {
      MenuHandler callback = ((ActionMenuView)this.payload).menuBuilderCallback;
      if (callback != null) {
         callback.onMenuUpdate(host);
      }
   }

   @Override
   public void onFailure(HttpCall call, IOException exception) {
      this.reportFailure(call, exception);
   }

   public final CornerMeasure wrapDelay(CornerMeasure delay) {
      // Relative corners pass through unchanged; any other is wrapped in an OffsetCorner using the
      // negated stroke inset of the drawable in payload.
      if (delay instanceof RelativeCorner) {
         return delay;
      } else {
         return new OffsetCorner(-((StatefulDrawableBase)this.payload).strokeInset(), delay);
      }
   }

   /**
    * Classifies the exception into a cause code, logs it when a call is known, and always reports
    * code and message to the native request.
    */
   public final void reportFailure(HttpCall call, Exception exception) {
      String message;
      if (exception.getMessage() != null) {
         message = exception.getMessage();
      } else {
         message = "Error processing the request";
      }

      int errorCause;
      // Unreachable-host, socket, protocol and SSL errors give 0 (connection), interrupted IO such
      // as a socket timeout gives 1 (temporary), and anything else 2 (permanent).
      if (!(exception instanceof NoRouteToHostException) && !(exception instanceof UnknownHostException)) {
         if (!(exception instanceof SocketException) && !(exception instanceof ProtocolException) && !(exception instanceof SSLException)) {
            if (exception instanceof InterruptedIOException) {
               errorCause = 1;
            } else {
               errorCause = 2;
            }
         } else {
            errorCause = 0;
         }
      } else {
         errorCause = 0;
      }

      // Without a call nothing is logged, but the failure is still reported below.
      if (call != null) {
         String requestUrl = ((RequestUrl)call.request.url).text;
         // Temporary errors log at DEBUG, connection errors at INFO and permanent ones at WARN.
         int msgLevel = Log.WARN;
         if (errorCause == 1) {
            msgLevel = Log.DEBUG;
         } else if (errorCause == 0) {
            msgLevel = Log.INFO;
         }

         ObjectsUtil.log(msgLevel, "Request failed due to a " + (errorCause == 1 ? "temporary" : (errorCause == 0 ? "connection" : "permanent")) + " error: " + message + " ");
      }

      ((NativeHttpRequest)this.payload).handleFailure(errorCause, message);
   }
}
