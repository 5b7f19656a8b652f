package unnamed;

/** Serializes values of one type, which its descriptor describes. */
public interface ValueSerializer {
    TypeDescriptor descriptor();
}
