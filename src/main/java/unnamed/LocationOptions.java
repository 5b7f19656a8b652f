package unnamed;

/**
 * The location component's options, read from the theme's location-component style: icon
 * drawables and tints, accuracy circle, stale state, padding, layer position and animation.
 */
public final class LocationOptions {
    public float accuracyAlpha;
    public int accentColor;
    public int drawableRes3;
    public String drawableName3;
    public int drawableRes4;
    public String drawableName4;
    public int drawableRes7;
    public String drawableName7;
    public int drawableRes13;
    public String drawableName13;
    public int drawableRes14;
    public String drawableName14;
    public int accuracyAnimationColor;
    public String accuracyAnimationName;
    public Integer tintColor5;
    public Integer tintColor6;
    public Integer tintColor8;
    public Integer tintColor15;
    public Integer tintColor16;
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
