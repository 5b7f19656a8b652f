package unnamed;

/**
 * The primary part of a banner instruction: its text and maneuver type.
 */
public final class BannerText {
    public final String id;
    public final ManeuverKind kind;

    public BannerText(String id, ManeuverKind kind) {
        this.id = id;
        this.kind = kind;
    }
}
