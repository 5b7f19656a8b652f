package unnamed;

/** Subtype's companion; its serializer is SubtypeSerializer.INSTANCE. */
public final class SubtypeCompanion {
}
