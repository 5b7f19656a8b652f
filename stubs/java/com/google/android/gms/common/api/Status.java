// Stand-in for Play services' Status (an outside library): a call's status code and, for a failed connection, its ConnectionResult.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AbstractSafeParcelable;
import unnamed.CameraMath;
import unnamed.ConnectionResult;
import unnamed.SafeParcelReader;

public final class Status extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int code = 0;
            ConnectionResult connection = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xffff) {
                    case 1:
                        code = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 4:
                        connection = new ConnectionResult(SafeParcelReader.readInt(parcel, header));
                        break;
                    default:
                        SafeParcelReader.skipField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new Status(code, connection);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    /** Status code; 0 and below are success. */
    public final int statusCode;
    /** The failed connection behind this status, or null. */
    public final ConnectionResult connectionResult;

    public Status(int statusCode, ConnectionResult connectionResult) {
        this.statusCode = statusCode;
        this.connectionResult = connectionResult;
    }

    /** Field 1 is the code, field 4 the connection result's code. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes only the code and, when set, the connection result's code as a plain int; Play
        // services' Status also writes its message and pending intent, and field 4 as a whole
        // ConnectionResult.
        int start = CameraMath.beginObjectHeader(parcel, 20293);
        CameraMath.writeHeader(parcel, 1, 4);
        parcel.writeInt(statusCode);
        if (connectionResult != null) {
            CameraMath.writeHeader(parcel, 4, 4);
            parcel.writeInt(connectionResult.code);
        }
        CameraMath.finishObjectHeader(parcel, start);
    }
}
