package unnamed;

/**
 * What the banner gate decided for one banner instruction.
 */
public final class BannerDecision {
    public final boolean resetBanner;
    public final boolean show;

    public BannerDecision(boolean resetBanner, boolean show, boolean committed) {
        this.resetBanner = resetBanner;
        this.show = show;
    }
}
