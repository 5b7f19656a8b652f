package ai.dalnorex.app;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.os.WorkSource;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.location.LocationRequest;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;

import unnamed.PlayServicesVersion;
import unnamed.MainThreadExecutor;
import unnamed.LocationCallbacks;
import unnamed.GpsState;
import unnamed.FusedLocationClient;
import unnamed.ParameterErrors;
import unnamed.SignalTracker;
import unnamed.TaskResult;
import unnamed.NoApiOptions;
import unnamed.TaskExecutorHolder;
import unnamed.TrackerCallback;
import unnamed.EventLog;
import unnamed.NavigationHost;
import unnamed.FrameTimingState;
import unnamed.FusedFailureListener;
import unnamed.NavLocationCallback;
import unnamed.LocationTracker;
import unnamed.FailureListenerEntry;
import unnamed.LocationApiInfo;
import unnamed.ForegroundServices;
import unnamed.BaseMapActivity;
import unnamed.RouteData;
import unnamed.ApiSettings;
import unnamed.PlayServicesAvailability;
import unnamed.CameraModeHolder;

/**
 * Navigation screen that starts location tracking for a route and fills the status label from the
 * signal state. It is also the LocationListener handed to the tracker for platform GPS updates.
 */
public class NativeNavigationActivity extends BaseMapActivity
        implements NavigationHost, LocationCallbacks, LocationListener {

    public LocationManager locationManager;

    public NavigationView navigationView;

    public View loadingView;

    public boolean foregroundRequested;

    public GpsState guidanceState;

    public int retryCount;

    public String currentLanguage;

    public boolean isInForeground;

    public boolean stopRequested;

    public final EventLog navLifecycle = new EventLog();

    public final LocationTracker progressTracker = new LocationTracker();

    public SignalTracker commitState;

    public String language;

    public RouteData activeRoute;

    public String sessionId;

    public final FrameTimingState frameTimingState;

    public final void applyLanguage(String lang) {
        ((TextView) findViewById(R.id.closeBtnText)).setText(ParameterErrors.localized("close", lang));
        ((TextView) findViewById(R.id.loadingText)).setText(ParameterErrors.localized("loadingRoute", lang));
        ((TextView) findViewById(R.id.resumeBtnText)).setText(ParameterErrors.localized("arrived", lang));
        // The voiceMuteBtn view must be in the layout, because it is dereferenced without a check.
        // Its mute child and the two buttons below may be missing and are skipped when null.
        View spoken = findViewById(R.id.voiceMuteBtn);
        View unspoken = spoken.findViewById(R.id.muteBtn);
        if (unspoken != null) unspoken.setContentDescription(ParameterErrors.localized("voiceChoice", lang));
        Button speech = findViewById(R.id.speechSettingsBtn);
        if (speech != null) speech.setText(ParameterErrors.localized("voiceSettings", lang));
        Button extension = findViewById(R.id.extendBtn);
        if (extension != null) extension.setText(ParameterErrors.localized("dismiss", lang));
    }

    /**
     * Returns silently without fine location permission or without a LocationManager. Neither the
     * service nor tracking is started then.
     */
    public final void startLocationTracking()
    {
        if (ParameterErrors.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED) return;
        var lm = locationManager;
        if (lm == null) return;

        // Set before updateKeepScreenOn so that call already sees the foreground request.
        foregroundRequested = true;
        updateKeepScreenOn();
        try
        {
            var service = new Intent(this, NativeNavigationService.class)
                    .putExtra("uiLanguage", language)
                    .putExtra("sessionId", sessionId);
            // From API 26 a plain startService from the app can be refused, so the foreground
            // start path is used there.
            if (Build.VERSION.SDK_INT >= 26)
            {
                ForegroundServices.start(this, service);
            }
            else
            {
                startService(service);
            }
        }
        catch (RuntimeException exception)
        {
            // Failing to start the service is only logged. Location tracking below still proceeds.
            logState("foregroundUnavailable exception=".concat(exception.getClass().getSimpleName()));
        }

        LocationTracker tracker = progressTracker;
        TrackerCallback callback = new TrackerCallback(this);
        EventLog guard = tracker.startGuard;
        boolean attached;
        boolean alreadyStarted;
        // Only one tracking session may run at a time
        synchronized (guard)
        {
            // Test-and-set under the guard lock. A second call while a session is active leaves
            // attached false and only logs.
            alreadyStarted = guard.active;
            guard.active = true;
        }
        if (alreadyStarted)
        {
            attached = false;
        }
        else
        {
            // Each session gets a new generation number. The fused callback and failure listener
            // both receive it.
            int generation = tracker.generation + 1;
            tracker.generation = generation;
            tracker.locationManager = lm;
            tracker.listener = this;
            boolean playServicesReady;
            try
            {
                // Any exception from the availability check counts as Play Services not ready and
                // leads to the GPS path.
                playServicesReady = PlayServicesAvailability.INSTANCE.check(this, PlayServicesVersion.MIN_VERSION) == 0;
            }
            catch (RuntimeException exception)
            {
                playServicesReady = false;
            }
            boolean useGps;
            attached = false;
            if (playServicesReady)
            {
                // Prefer fused location from Play Services
                tracker.source.select(true, true);
                boolean fusedStarted = false;
                // Permission is checked again before the fused client is built. If it is denied
                // here, fusedStarted stays false.
                if (ParameterErrors.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                        == PackageManager.PERMISSION_GRANTED)
                {
                    LocationRequest request;
                    try
                    {
                        int apiVersion = LocationApiInfo.VERSION;
                        tracker.fusedClient = new FusedLocationClient(this, null, FusedLocationClient.LOCATION_API,
                                NoApiOptions.INSTANCE, ApiSettings.DEFAULT);
                        tracker.fusedCallback = new NavLocationCallback(tracker, generation, callback);
                        ParameterErrors.checkArgument("intervalMillis must be greater than or equal to 0", 1000L >= 0L);
                        ParameterErrors.checkPriority(100);
                        ParameterErrors.checkArgument("minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL",
                                500L >= 0L);
                        // High accuracy, one second interval; the max update delay defaults to the interval
                        request = new LocationRequest(100, 1000L, 500L, 1000L, Long.MAX_VALUE,
                                Long.MAX_VALUE, Integer.MAX_VALUE, 0.0F, false,
                                -1L == -1L ? 1000L : -1L, 0, 0, false, new WorkSource(null), null);
                    }
                    catch (RuntimeException exception)
                    {
                        // If the request cannot be built, no updates are requested and the fused
                        // state is torn down below.
                        request = null;
                    }
                    if (request != null)
                    {
                        try
                        {
                            TaskResult task = tracker.fusedClient.requestLocationUpdates(request, tracker.fusedCallback,
                                    Looper.getMainLooper());
                            FusedFailureListener onFailure = new FusedFailureListener(tracker, this, generation);
                            MainThreadExecutor executor = TaskExecutorHolder.MAIN_THREAD;
                            // The failure listener is queued after the request is issued.
                            // notifyIfComplete is called at once so a task that has already
                            // finished is still handled.
                            task.listenerQueue.add(new FailureListenerEntry(executor, onFailure));
                            task.notifyIfComplete();
                            fusedStarted = true;
                        }
                        catch (RuntimeException ignored)
                        {
                        }
                    }
                    if (!fusedStarted)
                    {
                        // Clears any half-built fused client and callback before a GPS fallback is
                        // tried or the session is abandoned.
                        tracker.stopFused();
                    }
                }
                if (fusedStarted)
                {
                    attached = true;
                    useGps = false;
                }
                else if (!tracker.source.allowsGpsFallback())
                {
                    // With no fused updates and no GPS fallback allowed, the guard is released and
                    // the source cleared. A later call can then start over; attached stays false.
                    guard.reset();
                    tracker.source.clear();
                    useGps = false;
                }
                else
                {
                    useGps = true;
                }
            }
            else
            {
                // Without Play Services the source is selected with both flags false and GPS is
                // the only option.
                tracker.source.select(false, false);
                useGps = true;
            }
            // Fall back to the platform GPS provider
            if (useGps)
            {
                if (LocationTracker.startGpsUpdates(this, lm, this))
                {
                    attached = true;
                }
                else
                {
                    // If GPS also fails, all state is undone, the same as when no fallback is
                    // allowed, so the guard does not stay held.
                    tracker.stopFused();
                    guard.reset();
                    tracker.source.clear();
                }
            }
        }

        StringBuilder builder = new StringBuilder("locationStart attached=").append(attached).append(" source=");
        CameraModeHolder source = progressTracker.source;
        String label;
        synchronized (source)
        {
            int mode = source.mode;
            // Read under the source lock. Mode 1 logs NONE, 2 FUSED, 3 GPS, and any other value
            // "null".
            label = mode != 1 ? mode != 2 ? mode != 3 ? "null" : "GPS" : "FUSED" : "NONE";
        }
        logState(builder.append(label).toString());
    }

    /**
     * Does nothing until the navigation view exists. When the signal is not lost, it defers to the
     * regular guidance UI and leaves the status label alone.
     */
    public final void updateStatusText() {
        if (navigationView == null) return;
        if (!commitState.isLostSignal()) {
            refreshGuidanceUi();
            return;
        }

        clearRouteLabels();
        TextView status = findViewById(R.id.tvStatusLabel);
        String text;
        // OFF_ROUTE gets its own branch with a failure detail. Every other state maps through the
        // ordinal switch below.
        GpsState candidate = commitState.state;
        if (candidate == GpsState.OFF_ROUTE) {
            // A detailed message is shown only when a failure key is set and nothing is busy.
            // Otherwise the label offers a retry if retries have happened, or the plain off-route
            // text.
            if (currentLanguage != null && !isBusy()) {
                String lang = language;
                String key = currentLanguage == null ? "response" : currentLanguage;
                String detail;
                // The key selects one fixed message array. "timeout" and "stalled" share one
                // message, "session" yields null, and any unknown key uses the default array.
                switch (key) {
                    case "timeout":
                    case "stalled":
                        // Every array has eight entries in the same order and is indexed by
                        // languageIndex(lang). That index must stay in 0..7, and a new language
                        // needs an entry in every array here.
                        detail = (new String[]{
                                "Przeliczanie przekroczy\u0142o czas oczekiwania",
                                "Route recalculation timed out",
                                "Recalcularea traseului a dep\u0103\u0219it timpul de a\u0219teptare",
                                "\u041f\u0435\u0440\u0435\u0440\u0430\u0445\u0443\u043d\u043e\u043a \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0443 \u043f\u0435\u0440\u0435\u0432\u0438\u0449\u0438\u0432 \u0447\u0430\u0441 \u043e\u0447\u0456\u043a\u0443\u0432\u0430\u043d\u043d\u044f",
                                "Mar\u0161ruto perskai\u010diavimo laikas baig\u0117si",
                                "\u0412\u0440\u0435\u043c\u0435\u0442\u043e \u0437\u0430 \u043f\u0440\u0435\u0438\u0437\u0447\u0438\u0441\u043b\u044f\u0432\u0430\u043d\u0435 \u0438\u0437\u0442\u0435\u0447\u0435",
                                "Tidsavbrudd ved ruteberegning",
                                "Tidsgr\u00e4nsen f\u00f6r omber\u00e4kning \u00f6verskreds"})[ParameterErrors.languageIndex(lang)];
                        break;
                    case "busy":
                        detail = (new String[]{
                                "Przeliczanie trasy jest zaj\u0119te",
                                "Route recalculation is busy",
                                "Recalcularea traseului este ocupat\u0103",
                                "\u041f\u0435\u0440\u0435\u0440\u0430\u0445\u0443\u043d\u043e\u043a \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0443 \u0437\u0430\u0439\u043d\u044f\u0442\u0438\u0439",
                                "Mar\u0161ruto perskai\u010diavimas u\u017eimtas",
                                "\u041f\u0440\u0435\u0438\u0437\u0447\u0438\u0441\u043b\u044f\u0432\u0430\u043d\u0435\u0442\u043e \u043d\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0430 \u0435 \u0437\u0430\u0435\u0442\u043e",
                                "Ruteberegningen er opptatt",
                                "Ruttber\u00e4kningen \u00e4r upptagen"})[ParameterErrors.languageIndex(lang)];
                        break;
                    case "rate":
                        detail = (new String[]{
                                "Us\u0142uga tras ogranicza liczb\u0119 zapyta\u0144",
                                "Routing service request limit reached",
                                "S-a atins limita de cereri a serviciului de rutare",
                                "\u0414\u043e\u0441\u044f\u0433\u043d\u0443\u0442\u043e \u043b\u0456\u043c\u0456\u0442\u0443 \u0437\u0430\u043f\u0438\u0442\u0456\u0432 \u0434\u043e \u0441\u043b\u0443\u0436\u0431\u0438 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0456\u0432",
                                "Pasiektas mar\u0161rut\u0173 paslaugos u\u017eklaus\u0173 limitas",
                                "\u0414\u043e\u0441\u0442\u0438\u0433\u043d\u0430\u0442 \u0435 \u043b\u0438\u043c\u0438\u0442\u044a\u0442 \u043d\u0430 \u0437\u0430\u044f\u0432\u043a\u0438\u0442\u0435 \u0437\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0438",
                                "Rutetjenestens foresp\u00f8rselsgrense er n\u00e5dd",
                                "Ruttj\u00e4nstens anropsgr\u00e4ns har n\u00e5tts"})[ParameterErrors.languageIndex(lang)];
                        break;
                    case "network":
                        detail = (new String[]{
                                "Nie uda\u0142o si\u0119 po\u0142\u0105czy\u0107 z us\u0142ug\u0105 tras",
                                "Could not connect to the routing service",
                                "Nu s-a putut conecta la serviciul de rutare",
                                "\u041d\u0435 \u0432\u0434\u0430\u043b\u043e\u0441\u044f \u0437\u2019\u0454\u0434\u043d\u0430\u0442\u0438\u0441\u044f \u0437\u0456 \u0441\u043b\u0443\u0436\u0431\u043e\u044e \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0456\u0432",
                                "Nepavyko prisijungti prie mar\u0161rut\u0173 paslaugos",
                                "\u041d\u044f\u043c\u0430 \u0432\u0440\u044a\u0437\u043a\u0430 \u0441 \u0443\u0441\u043b\u0443\u0433\u0430\u0442\u0430 \u0437\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0438",
                                "Kunne ikke koble til rutetjenesten",
                                "Kunde inte ansluta till ruttj\u00e4nsten"})[ParameterErrors.languageIndex(lang)];
                        break;
                    case "provider":
                        detail = (new String[]{
                                "Us\u0142uga tras jest chwilowo niedost\u0119pna",
                                "Routing service temporarily unavailable",
                                "Serviciul de rutare este temporar indisponibil",
                                "\u0421\u043b\u0443\u0436\u0431\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0456\u0432 \u0442\u0438\u043c\u0447\u0430\u0441\u043e\u0432\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430",
                                "Mar\u0161rut\u0173 paslauga laikinai nepasiekiama",
                                "\u0423\u0441\u043b\u0443\u0433\u0430\u0442\u0430 \u0437\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435 \u0435 \u0434\u043e\u0441\u0442\u044a\u043f\u043d\u0430",
                                "Rutetjenesten er midlertidig utilgjengelig",
                                "Ruttj\u00e4nsten \u00e4r tillf\u00e4lligt otillg\u00e4nglig"})[ParameterErrors.languageIndex(lang)];
                        break;
                    case "session":
                        detail = null;
                        break;
                    case "install":
                        detail = (new String[]{
                                "Nie uda\u0142o si\u0119 uruchomi\u0107 nowej trasy",
                                "Could not start the new route",
                                "Noul traseu nu a putut fi pornit",
                                "\u041d\u0435 \u0432\u0434\u0430\u043b\u043e\u0441\u044f \u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u0438 \u043d\u043e\u0432\u0438\u0439 \u043c\u0430\u0440\u0448\u0440\u0443\u0442",
                                "Nepavyko prad\u0117ti naujo mar\u0161ruto",
                                "\u041d\u043e\u0432\u0438\u044f\u0442 \u043c\u0430\u0440\u0448\u0440\u0443\u0442 \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u0441\u0435 \u0441\u0442\u0430\u0440\u0442\u0438\u0440\u0430",
                                "Kunne ikke starte den nye ruten",
                                "Kunde inte starta den nya rutten"})[ParameterErrors.languageIndex(lang)];
                        break;
                    case "validation":
                        detail = (new String[]{
                                "Nie potwierdzono nowej trasy dla tego pojazdu",
                                "No new route verified for this vehicle",
                                "Nu s-a confirmat un traseu nou pentru acest vehicul",
                                "\u041d\u043e\u0432\u0438\u0439 \u043c\u0430\u0440\u0448\u0440\u0443\u0442 \u0434\u043b\u044f \u0446\u044c\u043e\u0433\u043e \u0430\u0432\u0442\u043e\u043c\u043e\u0431\u0456\u043b\u044f \u043d\u0435 \u043f\u0456\u0434\u0442\u0432\u0435\u0440\u0434\u0436\u0435\u043d\u043e",
                                "Naujas mar\u0161rutas \u0161iai transporto priemonei nepatvirtintas",
                                "\u041d\u0435 \u0435 \u043f\u043e\u0442\u0432\u044a\u0440\u0434\u0435\u043d \u043d\u043e\u0432 \u043c\u0430\u0440\u0448\u0440\u0443\u0442 \u0437\u0430 \u0442\u043e\u0432\u0430 \u043f\u0440\u0435\u0432\u043e\u0437\u043d\u043e \u0441\u0440\u0435\u0434\u0441\u0442\u0432\u043e",
                                "Ingen ny rute er bekreftet for dette kj\u00f8ret\u00f8yet",
                                "Ingen ny rutt har bekr\u00e4ftats f\u00f6r detta fordon"})[ParameterErrors.languageIndex(lang)];
                        break;
                    default:
                        detail = (new String[]{
                                "Nie uda\u0142o si\u0119 odczyta\u0107 nowej trasy",
                                "Could not read the new route",
                                "Noul traseu nu a putut fi citit",
                                "\u041d\u0435 \u0432\u0434\u0430\u043b\u043e\u0441\u044f \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u0438 \u043d\u043e\u0432\u0438\u0439 \u043c\u0430\u0440\u0448\u0440\u0443\u0442",
                                "Nepavyko nuskaityti naujo mar\u0161ruto",
                                "\u041d\u043e\u0432\u0438\u044f\u0442 \u043c\u0430\u0440\u0448\u0440\u0443\u0442 \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u0441\u0435 \u043f\u0440\u043e\u0447\u0435\u0442\u0435",
                                "Kunne ikke lese den nye ruten",
                                "Kunde inte l\u00e4sa den nya rutten"})[ParameterErrors.languageIndex(lang)];
                        break;
                }
                // An expired session replaces the off-route message instead of extending it
                text = detail == null
                        ? ParameterErrors.localized("sessionExpired", lang)
                        : ParameterErrors.localized("offRoute", lang) + " \u2014 " + detail;
            } else {
                String lang = language;
                // Example: retryCount 2 and not busy gives "retryRoute", while retryCount 0 or
                // busy gives "offRoute".
                String key = retryCount > 0 && !isBusy() ? "retryRoute" : "offRoute";
                text = ParameterErrors.localized(key, lang);
            }
        } else {
            String lang = language;
            // Matches on enum ordinals, so reordering the GpsState constants changes which text
            // each state shows. Ordinals not listed leave text null.
            switch (candidate.ordinal()) {
                case 6:
                    text = ParameterErrors.localized("noSignal", lang);
                    break;
                case 5:
                    text = ParameterErrors.localized("weakGps", lang);
                    break;
                case 4:
                    text = ParameterErrors.localized("rerouting", lang);
                    break;
                case 3:
                    text = ParameterErrors.localized("offRoute", lang);
                    break;
                case 2:
                    text = ParameterErrors.localized("uncertain", lang);
                    break;
                default:
                    text = null;
                    break;
            }
        }
        // A null text, from an unlisted ordinal, falls back to the fixed literal instead of a
        // localized string. A missing status view is skipped, but the overlay is still hidden.
        if (status != null) status.setText(text != null ? text : "Niepewna pozycja");
        hideOverlayView();
    }

}
