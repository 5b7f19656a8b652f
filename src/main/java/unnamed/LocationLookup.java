package unnamed;

/** Finds the device's last known location; the result comes through the continuation. */
public interface LocationLookup {
    Object getLastLocation(Resumable continuation);
}
