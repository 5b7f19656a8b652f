/*
 * Packs many small callback roles into one class. Each instance stores a kind byte and a target
 * object, the constructors choose both, and each interface method casts the target to the type its
 * role needs and acts on it. The roles cover menu presenters, popup hover timing, list layout
 * edges, camera animation flags, window insets, profile install results, connection reports,
 * location results, WebView messages and plugin loading. Most methods switch on kind with only a
 * default branch; only onSuccess and onFailure treat kind 11 differently.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.log.Logger;
import org.maplibre.navigation.android.navigation.ui.v5.camera.NavigationCamera;

/**
 * A method whose cast does not match the target's type throws ClassCastException, so each instance
 * must only be used through the interface that matches how it was built.
 */
public class TypedHolder implements
        WebMessageListenerBoundaryInterface,
        MenuCallback,
        ConnectionReportCallback,
        CameraAnimationCallback,
        HoverListener,
        BoundsCallback,
        LocationResultCallback,
        ProfileResultCallback,
        ValueTransform,
        PageChangeListener,
        InsetsListener,
        ProgressListener
{
    /**
     * Constructors fix this at 9, 11, 12, 21 or 29, or take it from the caller.
     */
    public final byte kind;
    /**
     * The diagnostics constructor leaves this null until it is assigned directly.
     */
    public Object target;

    /**
     * Kind 11 keeps the listener only weakly, so once the display has been collected, onSuccess
     * does nothing.
     */
    public TypedHolder(LocationDisplay listener) {
        this.kind = 11;
        this.target = new WeakReference<>(listener);
    }

    /**
     * Kind 21 builds a caching HTTP client whose disk cache lives in a "picasso-cache" folder
     * under the app cache. The cache size is one fiftieth of the volume's total space, clamped to
     * between 5 MB and 50 MB. A 64 GB volume gives about 1.3 GB, which is cut to 50 MB, while a
     * 100 MB volume gives 2 MB, which is raised to 5 MB.
     */
    public TypedHolder(Context context) {
        this.kind = 21;
        StringBuilder keyBuilder = CacheUtils.keyBuilder;
        Context appCtx = context.getApplicationContext();
        File cacheDir = new File(appCtx.getCacheDir(), "picasso-cache");
        // The folder is created first because StatFs rejects a path that does not exist. If StatFs
        // still fails, catching the IllegalArgumentException keeps the 5 MB default.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        long size = 5242880L; // 5 MB
        try {
            StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
        } catch (IllegalArgumentException e) {
        }

        long maxSize = Math.min(size, 52428800L); // 50 MB
        long effectiveSize = Math.max(maxSize, 5242880L); // at least 5 MB

        ClientBuilder builder = new ClientBuilder();
        builder.cache = new DiskCache(cacheDir, effectiveSize);
        CachingHttpClient client = new CachingHttpClient(builder);

        this.target = client;
    }

    /**
     * Kind 12 keeps a read-only view, so the list can't be changed through the holder, though
     * changes made to the original list still show.
     */
    public TypedHolder(ArrayList layers) {
        this.kind = 12;
        this.target = Collections.unmodifiableList(layers);
    }

    /**
     * Kind 9 starts with an empty HashMap.
     */
    public TypedHolder(MapSource splash) {
        this.kind = 9;
        this.target = new HashMap();
    }

    /**
     * Kind 29 wraps the view in an insets controller: the platform-backed one on API 30 and later,
     * and a DataHolder of type 7 below that.
     */
    public TypedHolder(View view) {
        this.kind = 29;
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerImpl proxy = new InsetsControllerImpl(view, (byte) 7);
            proxy.view = view;
            this.target = proxy;
        } else {
            this.target = new DataHolder(view, (byte) 7);
        }
    }

    public TypedHolder(Object target, byte kind) {
        // The caller chooses both fields, so `target` must be of the type the holder's
        // methods will cast it to.
        this.kind = kind;
        this.target = target;
    }

    public TypedHolder(byte kind) {
        this.kind = kind;

        // Kind 27 holds an insertion-ordered set. Every other kind gets a LinkedHashMap in access
        // order, where each read moves an entry to the end, so iteration starts at the least
        // recently used entry.
        switch (kind) {
            case 27:
                this.target = new LinkedHashSet();
                break;

            default:
                this.target = new LinkedHashMap(0, 0.75f, true);
                break;
        }
    }

    public TypedHolder(byte kind, boolean diagnostics) {
        // Only kind is set; target stays null.
        this.kind = kind;
    }

    // Point on the current leg, the given distance beyond the distance already travelled on the step.
    public static PointGeometry pointAhead(RouteProgressState progress, double distance) {
        ArrayList coordinates = DescriptorKind.coordinatesOf(progress.currentLeg().geometry);
        // Two or more coordinates are needed to form a line. A single coordinate returns that
        // point, and no coordinates return null.
        if (coordinates.size() >= 2) {
            StepProgressState stepProgress = progress.currentStepProgress();
            // The travelled distance is clamped at zero, so a remaining distance larger than the
            // step length never gives a negative value. For example, a 500 m step with 350 m left
            // gives 150 m travelled, and a distance of 100 puts the point 250 m along the leg
            // line.
            double travelled = Math.max(0.0, stepProgress.step.distance - stepProgress.distanceRemaining);
            return GeoMeasure.along(
                    new LineGeometry(coordinates, null),
                    GeoMeasure.convertLength(travelled + distance, LengthUnit.meters)
            );
        }
        PointCoordinates first = (PointCoordinates) CollectionUtil.firstOrNull(coordinates);
        if (first != null) {
            return new PointGeometry(first, null);
        }
        return null;
    }

    @Override
    public final void onMenuClosed(MenuModel event, boolean cancelled) {
        switch (this.kind) {
            default:
                // A closed submenu first closes its root menu, passing false, before the
                // presenter's callback, if there is one, is told of the close.
                if (event instanceof SubMenuModel) {
                    ((SubMenuModel) event).parentMenu.getRootMenu().close(false);
                }
                MenuPresenterBase host = (MenuPresenterBase) this.target;
                MenuCallback listener = host.callback;
                if (listener != null) {
                    listener.onMenuClosed(event, cancelled);
                }
        }
    }

    @Override
    public final void onAnimationFinished() {
        switch (this.kind) {
            default:
                NavigationCamera cam = (NavigationCamera) this.target;
                // Clears the flag when the camera animation ends; onCancel does the same, so the
                // flag is cleared whether the animation finishes or is cancelled.
                cam.trackingModeChanging = false;
        }
    }

    @Override
    public final void onResultReceived(int code, Serializable data) {
        switch (this.kind) {
            default:
                String msg;
                // Code 9 and any unknown code map to an empty message.
                switch (code) {
                    case 1:
                        msg = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        msg = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        msg = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        msg = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        msg = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        msg = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    default:
                        msg = "";
                        break;
                }
                // Codes 6 to 8 log as errors and cast `data` to Throwable, so they must carry a
                // Throwable or null. All other codes log at debug level.
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", msg);
                } else {
                    Log.e("ProfileInstaller", msg, (Throwable) data);
                }
                ((ProfileInstallReceiver) this.target).setResultCode(code);
        }
    }

    @Override
    public void onSelected(int i) {

    }

    @Override
    public final int getParentEnd() {
        // This is the parent's end edge for the bounds helper: the layout's width less its right
        // padding, paired with getParentStart's left padding.
        switch (this.kind) {
            default:
                ListLayoutManager layout = (ListLayoutManager) this.target;
                return layout.width - layout.getPaddingRight();
        }
    }

    @Override
    public final void onConnectionReport(ConnectionOutcome event) {
        switch (this.kind) {
            default:
                // Status 0 counts as success and requests the remote service with the client's
                // scopes. Any other status goes to the connection-failed listener and is dropped
                // when none is registered.
                boolean success = event.statusCode == 0;
                com.google.android.gms.common.internal.BaseGmsClient connector = (com.google.android.gms.common.internal.BaseGmsClient) this.target;
                if (success) {
                    connector.getRemoteService(null, connector.scopes);
                } else {
                    ConnectionListenerHolder delegate = connector.connectionFailedListener;
                    if (delegate != null) {
                        ((ConnectionFailedListener) delegate.listener).onConnectionFailed(event);
                    }
                }
        }
    }

    @Override
    public final int getChildStart(View view) {
        switch (this.kind) {
            default:
                // Gives the child's outer left edge: its left minus its decoration inset and left
                // margin. For example, left 100, inset 4 and margin 8 give 88.
                return view.getLeft() - ((DecoratedLayoutParams) view.getLayoutParams()).decorInsets.left - ((DecoratedLayoutParams) view.getLayoutParams()).leftMargin;
        }
    }

    @Override
    public final String[] getSupportedFeatures() {
        switch (this.kind) {
            default:
                // Tells the WebView glue that this listener handles web messages and ArrayBuffer
                // payloads.
                return new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
        }
    }

    @Override
    public final Object transform(Object value) {
        switch (this.kind) {
            default:
                WrappedValue wrapper = (WrappedValue) value;
                // A null result from the target's transform becomes an empty Optional instead of
                // null.
                return Optional.ofNullable(((ValueTransform) this.target).transform(wrapper));
        }
    }

    @Override
    public final void onItemHoverExit(MenuModel event, MenuItemModel token) {
        // Removes only the callbacks posted with this menu as the token, which cancels the delayed
        // submenu task that onItemHoverEnter scheduled for it.
        switch (this.kind) {
            default:
                ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(event);
                return;
        }
    }

    @Override
    public final void onItemHoverEnter(MenuModel event, MenuItemModel token) {
        switch (this.kind) {
            default:
                CascadingPopup popup = (CascadingPopup) this.target;
                Handler handler = popup.handler;
                // Clears every pending hover task, for any menu, before looking up where the
                // hovered menu sits.
                handler.removeCallbacksAndMessages(null);
                List list = popup.showingMenus;
                int count = list.size();
                int pos = 0;
                while (true) {
                    if (pos >= count) {
                        pos = -1;
                        break;
                    }
                    if (event == ((PopupMenuInfo) list.get(pos)).menu) {
                        break;
                    }
                    pos++;
                }

                // A position of -1 means the menu is not showing, so nothing is scheduled.
                if (pos == -1) {
                    return;
                }
                pos++;

                PopupMenuInfo next;
                // The task gets the menu shown after the hovered one, or null when the hovered one
                // is last. With A, B and C showing, hovering in B passes C.
                if (pos < list.size()) {
                    next = (PopupMenuInfo) list.get(pos);
                } else {
                    next = null;
                }

                // The task is posted 200 ms ahead with the hovered menu as its token, so a hover
                // exit from that menu can cancel it.
                handler.postAtTime(
                        new HoverSubmenuTask(this, next, token, event),
                        event,
                        SystemClock.uptimeMillis() + 200L
                );
                return;
        }
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        switch (this.kind) {
            default:
                InsetsImpl impl = insets.impl;
                CoordinatorLayout layout = (CoordinatorLayout) this.target;
                // Insets equal to the last ones are returned unchanged, without touching the draw
                // flags or requesting layout.
                if (!Objects.equals(layout.lastInsets, insets)) {
                    layout.lastInsets = insets;
                    // A positive top inset turns on the status bar background. The layout skips
                    // drawing only when there is no top inset and no background.
                    boolean hasInsets = insets.getSystemWindowInsetTop() > 0;
                    layout.drawStatusBarBackground = hasInsets;
                    layout.setWillNotDraw(!hasInsets && layout.getBackground() == null);
                    // Insets that are already consumed reach no child behaviors, but layout is
                    // still requested.
                    if (!impl.isConsumed()) {
                        int count = layout.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View child = layout.getChildAt(i);
                            WeakHashMap viewMap = ViewCompatState.viewMap;
                            if (child.getFitsSystemWindows()) {
                                CoordinatorLayoutParams params = (CoordinatorLayoutParams) child.getLayoutParams();
                                // The child's behavior gets the insets; once it consumes them the rest get none.
                                if (params.behavior != null && (insets = params.behavior.onApplyWindowInsets(layout, child, insets)).impl.isConsumed()) {
                                    break;
                                }
                            }
                        }
                    }
                    layout.requestLayout();
                }
                // Returns the insets as the last behavior left them, which may be consumed.
                return insets;
        }
    }

    @Override
    public final void onDiagnosticReceived() {
        switch (this.kind) {
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
        }
    }

    @Override
    public final void onSuccess(TypedHolder locations) {
        // locations.target must be a List of Location. Only its first element is used, and an
        // empty list means null.
        byte kind = this.kind;
        Location first = null;
        switch (kind) {
            case 11: {
                LocationDisplay display = (LocationDisplay) ((WeakReference) this.target).get();
                if (display != null) {
                    List list = (List) locations.target;
                    if (!list.isEmpty()) {
                        first = (Location) list.get(0);
                    }

                    // Kind 11 passes the location, which may be null, to the display with true as
                    // the second argument.
                    display.updateLocation(first, true);
                }

                return;
            }
            default: {
                Resumable continuation = (Resumable) this.target;
                List list = (List) locations.target;
                Location location;
                if (list.isEmpty()) {
                    location = null;
                } else {
                    location = (Location) list.get(0);
                }
                // Other kinds resume a continuation with the converted location, or with null for
                // an empty list.
                continuation.resumeWith(location != null ? ThemeHelper.fromLocation(location) : null);
                return;
            }
        }
    }

    @Override
    public final View getChildAt(int index) {
        switch (this.kind) {
            default:
                return ((ListLayoutManager) this.target).getChildAt(index);
        }
    }

    @Override
    public final int getParentStart() {
        switch (this.kind) {
            default:
                return ((ListLayoutManager) this.target).getPaddingLeft();
        }
    }

    @Override
    public final void onCancel() {
        switch (this.kind) {
            default:
                NavigationCamera cam = (NavigationCamera) this.target;
                cam.trackingModeChanging = false;
        }
    }

    @Override
    public final void onPostMessage(
            WebView view,
            InvocationHandler messageBoundary,
            Uri sourceOrigin,
            boolean isMainFrame,
            InvocationHandler replyProxyBoundary
    ) {
        WebMessageBoundaryInterface message =
                (WebMessageBoundaryInterface) NavHelper.castToBoundary(WebMessageBoundaryInterface.class, messageBoundary);
        InvocationHandler[] rawPorts = message.getPorts();
        int len = rawPorts.length;

        // Each raw port is wrapped in a DataHolder of type 16 that holds the port boundary.
        DataHolder[] ports = new DataHolder[len];
        for (int i = 0; i < len; i++) {
            InvocationHandler boundary = rawPorts[i];
            DataHolder portHolder = new DataHolder((byte) 16, false);

            portHolder.value =
                    (WebMessagePortBoundaryInterface) NavHelper.castToBoundary(WebMessagePortBoundaryInterface.class, boundary);

            ports[i] = portHolder;
        }

        MessagePayload payload = null;

        // With payload support, type 0 yields a string payload and type 1 an ArrayBuffer payload
        // whose data is null. Any other type leaves payload null, and the message is dropped.
        // Without support, the plain string data is used.
        if (FeatureSupport.messagePayload.isSupported()) {
            WebMessagePayloadBoundaryInterface payloadBoundary = (WebMessagePayloadBoundaryInterface) NavHelper.castToBoundary(
                    WebMessagePayloadBoundaryInterface.class,
                    message.getMessagePayload()
            );

            int type = payloadBoundary.getType();
            if (type != 0) {
                if (type == 1) {
                    byte[] buffer = payloadBoundary.getAsArrayBuffer();
                    payload = new MessagePayload();
                    // Throws NullPointerException when the ArrayBuffer is missing.
                    Objects.requireNonNull(buffer);
                    payload.data = null;
                    payload.isArrayBuffer = true;
                }
            } else {
                payload = new MessagePayload(payloadBoundary.getAsString());
            }
        } else {
            payload = new MessagePayload(message.getData());
        }

        if (payload != null) {
            JsReplyProxyBoundaryInterface proxy =
                    (JsReplyProxyBoundaryInterface) NavHelper.castToBoundary(JsReplyProxyBoundaryInterface.class, replyProxyBoundary);

            // getOrCreatePeer returns the peer already attached to this boundary and builds a
            // ReplyProxy only on first use.
            ReplyProxy reply =
                    (ReplyProxy) proxy.getOrCreatePeer(() -> new ReplyProxy(proxy));

            PluginBridgeHolder bridge = (PluginBridgeHolder) this.target;
            MessageHandler handler = (MessageHandler) bridge.handler;

            if (isMainFrame) {
                // An ArrayBuffer payload from the main frame throws IllegalStateException. Because
                // isArrayBuffer is true here, the message always reads "ArrayBuffer expected, but
                // got String".
                if (payload.isArrayBuffer) {
                    throw new IllegalStateException(
                            "Wrong data accessor type detected. " +
                                    (payload.isArrayBuffer ? (!payload.isArrayBuffer ? "Unknown" : "ArrayBuffer") : "String") +
                                    " expected, but got String"
                    );
                }

                handler.postMessage(payload.data);
                handler.replyProxy = reply;
            } else {
                // Messages from subframes only trigger a warning and never reach the handler.
                CoroutineKey.warn("Plugin execution is allowed in Main Frame only");
            }
        }
    }

    /**
     * Completion and progress events are ignored.
     */
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public void onStateChanged(int i) {

    }

    /**
     * Mirrors getChildStart: the right edge plus the decoration inset and right margin.
     */
    @Override
    public final int getChildEnd(View child) {
        switch (this.kind) {
            default:
                return child.getRight()
                        + ((DecoratedLayoutParams) child.getLayoutParams()).decorInsets.right
                        + ((DecoratedLayoutParams) child.getLayoutParams()).rightMargin;
        }
    }

    @Override
    public void onScrolled(int i, float v) {

    }

    @Override
    public final void onFailure(Exception error) {
        // Kind 11 only logs the error. Other kinds resume their continuation with a Failure
        // wrapping the error, so the waiting caller sees the exception.
        switch (this.kind) {
            case 11: {
                Logger.e("Mbgl-LocationComponent",
                        "Failed to obtain last location update", error);
                break;
            }
            default: {
                Resumable continuation = (Resumable) this.target;
                continuation.resumeWith(new Failure(error));
                break;
            }
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuModel event) {
        switch (this.kind) {
            default:
                MenuPresenterBase presenter = (MenuPresenterBase) this.target;
                // The presenter's own menu returns false. Any other menu is treated as a submenu
                // and offered to the callback, giving false when no callback is set.
                if (event != presenter.menu) {
                    MenuItemModel token = ((SubMenuModel) event).item;
                    MenuCallback callback = presenter.callback;
                    return callback != null ? callback.onOpenSubMenu(event) : false;
                } else {
                    return false;
                }
        }
    }

    /**
     * Reads capacitor.plugins.json through the AssetManager target and returns the listed classes
     * in array order. Each class is loaded by its "classpath" entry and checked as a PluginBase
     * subclass. An empty array gives an empty list.
     */
    public final ArrayList loadPluginClasses() throws PluginLoadException {
        JSONArray json;

        try {
            AssetManager manager = (AssetManager) this.target;
            InputStream file = manager.open("capacitor.plugins.json");

            // try-with-resources closes the reader, and with it the asset stream, even when
            // reading throws.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(file))) {
                StringBuilder builder = new StringBuilder();

                String line = reader.readLine();
                while (line != null) {
                    // Line breaks are dropped when the lines are joined, which JSON parsing
                    // tolerates because a newline outside a string is only whitespace.
                    builder.append(line);
                    line = reader.readLine();
                }

                String jsonText = builder.toString();
                json = new JSONArray(jsonText);
            }

        } catch (IOException e) {
            // IO and JSON failures are rethrown as PluginLoadException with a fixed message, and
            // the cause is not attached.
            throw new PluginLoadException("Could not load capacitor.plugins.json");
        } catch (JSONException e) {
            throw new PluginLoadException("Could not parse capacitor.plugins.json as JSON");
        }

        ArrayList classes = new ArrayList();

        try {
            int count = json.length();

            for (int i = 0; i < count; i++) {
                JSONObject entry = json.getJSONObject(i);
                String path = entry.getString("classpath");
                Class<?> cls = Class.forName(path);
                // asSubclass throws ClassCastException for a class outside PluginBase. Unlike a
                // missing class, that exception is not caught here.
                classes.add(cls.asSubclass(PluginBase.class));
            }

            return classes;

        } catch (JSONException e) {
            throw new PluginLoadException("Could not parse capacitor.plugins.json as JSON");
        } catch (ClassNotFoundException e) {
            throw new PluginLoadException("Could not find class by class path: " + e.getMessage());
        }
    }

    public final void validateState(boolean b) {
        switch (this.kind) {
            default:
                StateOwner owner = (StateOwner) this.target;
                // getClass acts as a null check: a null target throws NullPointerException, and a
                // target of another type fails earlier with ClassCastException at the cast.
                owner.getClass();
        }
    }
}
