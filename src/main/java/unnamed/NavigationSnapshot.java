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
    public boolean startPending;
    public RouteData routeData;
    public String lastConflictKey;
    public HashSet pendingKeys = new HashSet();
    public FilterState progressTracker;
    public StatsTracker progress;
    public FixGate arrivalState;
    public int retryCount;
    public String lastFeedback;
    public Long lastRerouteAt;
    public RouteSession routeSession;
    public MapMatchTracker mapMatchTracker;
    public SmootherState smootherState;
    public CameraModeHolder cameraModeHolder;
    public SignalTracker signalTracker;
    public PositionTracker positionTracker;
    public SpeechSynthesizer speechSynthesizer;
    public Location lastLocation;
    public MatchResult lastMatch;
    public double progressAlongM;
}
