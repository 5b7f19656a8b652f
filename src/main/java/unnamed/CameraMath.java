package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Shared small helpers that the code reaches under this name. */
public final class CameraMath {
    /** A new, empty, mutable set; int arrays in it compare by identity. */
    public static Set<int[]> emptyIntArraySet() {
        return new HashSet<>();
    }

    public static float[] copyOf(float[] source, int length) {
        return Arrays.copyOf(source, length);
    }

    /** Throws a NullPointerException with the message when the value is null. */
    public static void requireNonNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
    // Safe-parcel writer. A field is an int header (id in the low 16 bits, size in the high 16, or
    // 0xffff there and the size in the next int) followed by its bytes; an object is such a field
    // with id 20293 around its own fields. Null values are left out; the reader leaves them null.

    /** Opens a field of unknown size; finishObjectHeader writes the size in. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(0xffff0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xffff) {
            parcel.writeInt(0xffff0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = beginObjectHeader(parcel, id);
            parcel.writeString(value);
            finishObjectHeader(parcel, start);
        }
    }

    public static void writeBinder(Parcel parcel, int id, IBinder binder) {
        if (binder != null) {
            int start = beginObjectHeader(parcel, id);
            parcel.writeStrongBinder(binder);
            finishObjectHeader(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginObjectHeader(parcel, id);
            value.writeToParcel(parcel, flags);
            finishObjectHeader(parcel, start);
        }
    }

    /** Count, then each item behind a 1 (or a 0 for a null item), as Parcel.createTypedArrayList reads. */
    public static void writeTypedList(Parcel parcel, int id, List list) {
        if (list != null) {
            int start = beginObjectHeader(parcel, id);
            parcel.writeTypedList(list);
            finishObjectHeader(parcel, start);
        }
    }

    /** A length given in unit, in metres. */
    public static double convert(double value, LengthUnit unit) {
        return value * unit.factor;
    }
}
