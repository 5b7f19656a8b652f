/*
 * Carries one segment's index range, type, start and end times, name, description, flags and count
 * across a Parcel. writeToParcel writes each value under a numbered field id inside an object
 * header, and CREATOR is the kind-5 ParcelableCreator used to rebuild instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SegmentParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SegmentParcel> CREATOR = new ParcelableCreator((byte) 5);
    public final int endIndex;
    public final int startIndex;
    public final int type;
    public final long startTime;
    public final long endTime;
    public final String name;
    public final String description;
    public final int flags;
    public final int count;

    public SegmentParcel(final int startIndex, final int endIndex, final int type, final long startTime, final long endTime, final String name, final String description, final int flags, final int count) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.description = description;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The returned position must be passed to finishObjectHeader once every field is written,
        // so the two calls stay paired around all the writes.
        final int headerPosition = CameraMath.beginObjectHeader(parcel, 20293);
        // Each header gives a field id and a byte size: 4 for an int and 8 for a long. Changing a
        // field's type means changing its size here as well.
        CameraMath.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.startIndex);
        CameraMath.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.endIndex);
        CameraMath.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.type);
        CameraMath.writeHeader(parcel, 4, 8);
        parcel.writeLong(this.startTime);
        CameraMath.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.endTime);
        // String fields go through writeString with only a field id, without a separate header
        // call.
        CameraMath.writeString(parcel, 6, this.name);
        CameraMath.writeString(parcel, 7, this.description);
        // Field ids run from 1 to 9 in order. An id must not be reused for a different value
        // without matching the reading side.
        CameraMath.writeHeader(parcel, 8, 4);
        parcel.writeInt(this.flags);
        CameraMath.writeHeader(parcel, 9, 4);
        parcel.writeInt(this.count);
        CameraMath.finishObjectHeader(parcel, headerPosition);
    }
}
