package unnamed;

import android.location.Location;
import java.util.ArrayList;

/** Argument checks and their errors. */
public final class ParameterErrors {
    /** Refuses an argument that breaks its rule, with the rule's message. */
    public static void checkArgument(String message, boolean valid) {
        if (!valid) {
            throw new IllegalArgumentException(message);
        }
    }

    /** A location request's priority: 100 high accuracy, 102 balanced, 104 low power, 105 passive. */
    public static void checkPriority(int priority) {
        checkArgument("priority " + priority + " must be a Priority.PRIORITY_* constant",
                priority == 100 || priority == 102 || priority == 104 || priority == 105);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
    /** Marks a removed slot of a KeyedSparseArray. */
    public static final Object REMOVED = new Object();

    private static final long TWO_MINUTES_MS = 2 * 60 * 1000L;

    /** The ';'-separated entries of a request option, empty entries as null; null stays null. */
    public static ArrayList asArrayList(String value) {
        if (value == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (String part : value.split(";", -1)) {
            list.add(part.isEmpty() ? null : part);
        }
        return list;
    }

    /** Rethrows errors that must never be swallowed (virtual machine and linkage errors). */
    public static void throwIfFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }

    /**
     * Whether candidate is a better fix than current: much newer wins, much older loses; else the
     * more accurate wins, and a newer one not much less accurate from the same provider.
     */
    public static boolean isBetterLocation(Location candidate, Location current) {
        if (current == null) {
            return true;
        }
        long timeDelta = candidate.getTime() - current.getTime();
        if (timeDelta > TWO_MINUTES_MS) {
            return true;
        }
        if (timeDelta < -TWO_MINUTES_MS) {
            return false;
        }
        boolean newer = timeDelta > 0;
        int accuracyDelta = (int) (candidate.getAccuracy() - current.getAccuracy());
        if (accuracyDelta < 0) {
            return true;
        }
        if (newer && accuracyDelta == 0) {
            return true;
        }
        String provider = candidate.getProvider();
        boolean sameProvider = provider == null ? current.getProvider() == null : provider.equals(current.getProvider());
        return newer && accuracyDelta <= 200 && sameProvider;
    }

    /** The TLS version a session protocol names, e.g. "TLSv1.3"; any other name is rejected. */
    public static String tlsVersionFor(String protocol) {
        switch (protocol) {
            case "TLSv1.3":
            case "TLSv1.2":
            case "TLSv1.1":
            case "TLSv1":
            case "SSLv3":
                return protocol;
            default:
                throw new IllegalArgumentException("Unexpected TLS version: " + protocol);
        }
    }

    /** The error for a bad argument of an HTTP API method, naming the parameter (from 1) and the method. */
    public static IllegalArgumentException parameterError(java.lang.reflect.Method method, int index, String message) {
        return new IllegalArgumentException(message + " (parameter #" + (index + 1) + ")\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }
}
