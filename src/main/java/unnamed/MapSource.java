package unnamed;

/** A source of map data; a TypedHolder built for it keeps a map of its entries. */
public class MapSource {
}
