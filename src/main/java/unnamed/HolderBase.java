package unnamed;

/** Base of holder types; it has no members of its own. */
public class HolderBase {
}
