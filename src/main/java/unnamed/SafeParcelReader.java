/*
 * Reads fields from a Parcel laid out as an object header followed by field headers that each
 * carry a size, and also reads the 0/1-marked parcelables of binder calls. A caller reads the
 * object header to learn where the object ends, then reads or skips each field by its header, then
 * checks ensureAtEnd. The readers that know a field's start jump to the field's end afterwards, so
 * unread bytes inside a field are passed over.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads what CameraMath writes (the safe-parcel layout), and the plain binder-call arguments: a
 * parcelable behind a 0 (null) or 1 marker.
 */
public final class SafeParcelReader {
    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }

    /** A call's arguments must be read to the end; anything left means the layouts disagree. */
    public static void finishReading(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    /** Reads an object's header (id 20293) and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        // The size is read before the start position is taken, so an extended size word lies
        // outside the object's counted bytes.
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xffff) != 20293) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches a negative extended size or an int overflow of start + size. end
        // beyond dataSize means the header claims more bytes than the parcel holds.
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    private static int size(Parcel parcel, int header) {
        // The upper 16 bits hold the size unless they are all ones, in which case the size is the
        // next int. Header 0x00080002 gives 8 and reads nothing more, while header 0xffff0002
        // reads the size from the following word.
        return (header & 0xffff0000) != 0xffff0000 ? header >>> 16 : parcel.readInt();
    }

    public static void skipField(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        // The size is read only to step past a possible extended size word. The value itself comes
        // from a fixed-width readInt.
        size(parcel, header);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readLong();
    }

    public static String createString(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return binder;
    }

    public static Object createParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        Object value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList createTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        ArrayList list = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return list;
    }
}
