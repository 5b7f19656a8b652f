package unnamed;

/** Told about a Play-services client's connection (none of its calls is made here). */
public interface ConnectionListener {
}
