package unnamed;

/** Controls a window's system bars: their light appearance, showing and hiding them. */
public abstract class InsetsControllerBase {
    public abstract void setAppearanceLightStatusBars(boolean isLight);

    public abstract void setAppearanceLightNavigationBars(boolean isLight);

    /** Shows the bars of the given inset types. */
    public abstract void showBars(int types);

    public abstract void hideBars(int types);
}
