/*
 * Parcelable wrapper around a Status, with instances created through a shared ParcelableCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusResult> CREATOR = new ParcelableCreator((byte) 27);
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by beginObjectHeader must be passed to finishObjectHeader after
        // status is written as field 1.
        int headerPosition = CameraMath.beginObjectHeader(parcel, 20293);
        CameraMath.writeParcelable(parcel, 1, this.status, flags);
        CameraMath.finishObjectHeader(parcel, headerPosition);
    }
}
