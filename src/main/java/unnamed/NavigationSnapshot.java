package unnamed;

import android.location.Location;

import java.util.HashSet;

/**
 * The navigation screen's state kept across a configuration change: onDestroy fills it, the next
 * instance restores from it while pending is set.
 */
public final class NavigationSnapshot {
    public boolean pending;
    public LaunchRequest launch;
    public long generation;
    public String sessionId;
    /** The route start is still pending. */
    public boolean recording;
    public RouteData routeData;
    public String cachedKey;
    public HashSet pendingKeys = new HashSet();
    public FilterState progressTracker;
    public StatsTracker progress;
    public FixGate arrivalState;
    public int retryCount;
    public String currentLanguage;
    public Long arrivalTimeMillis;
    public RouteSession locationHelper;
    public MapMatchTracker alertState;
    public SmootherState exitState;
    public CameraModeHolder cameraModeHolder;
    public SignalTracker commitState;
    public PositionTracker positionTracker;
    public SpeechSynthesizer speechSynthesizer;
    public Location lastLocation;
    public MatchResult currentRoute;
    public double filteredOffset;
}
