package unnamed;

/**
 * The location component's options, read from the theme's location-component style: icon
 * drawables and tints, accuracy circle, stale state, padding, layer position and animation.
 */
public final class LocationOptions {
    public float accuracyAlpha;
    public int accentColor;
    public int backgroundDrawable;
    public String backgroundName;
    public int backgroundDrawableStale;
    public String backgroundStaleName;
    public int bearingDrawable;
    public String bearingName;
    public int foregroundDrawable;
    public String foregroundName;
    public int foregroundDrawableStale;
    public String foregroundStaleName;
    public int accuracyAnimationColor;
    public String accuracyAnimationName;
    public Integer backgroundStaleTintColor;
    public Integer backgroundTintColor;
    public Integer bearingTintColor;
    public Integer foregroundStaleTintColor;
    public Integer foregroundTintColor;
    public float shadowSize;
    public boolean staleStateEnabled;
    public long staleStateTimeout;
    /** Left, top, right, bottom. */
    public int[] padding;
    public float trackingGesturesManagement;
    public float trackingAnimationDurationMultiplier;
    public boolean animationEnabled;
    public float animationFps;
    public float animationDuration;
    public String layerId;
    public String layerAbove;
    public String layerBelow;
    public boolean accuracyAnimationEnabled;
    public float compassAnimationDurationMultiplier;
    public boolean enableCompass;
    public boolean trackingInitialMoveThreshold;
    public boolean useDefaultLocationEngine;
    public boolean enabledFlag;
    public int maxAnimationFps;
    public float intermediateSnapRadius;
    public float snapDebounceTime;
    public float maxSearchRadius;
    public boolean highAccuracy;
    /** How old, in milliseconds, a cached fix may be to answer at once. */
    public long maximumAge;
}
