package unnamed;

/** Kept as FrozenList.BUILDER; the callers read it but use none of its members. */
public final class ImmutableBuilder {
}
