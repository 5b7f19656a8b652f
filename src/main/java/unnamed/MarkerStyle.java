package unnamed;

/** How the location marker is drawn. */
public final class MarkerStyle {
}
