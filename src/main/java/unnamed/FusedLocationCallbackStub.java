/*
 * Binder stub that decodes incoming transactions for the callback interface named in its
 * constructor. Code 1 reads a StatusResult from the parcel and passes it to onStatusChanged. Code
 * 2 calls onCompleted. Any other code returns false, which marks the transaction as not handled.
 */
package unnamed;

import android.os.Parcel;

public abstract class FusedLocationCallbackStub extends BinderStub implements FusedLocationCallback {
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", (byte) 2);
    }

    @Override // unnamed.BinderStub
    public final boolean onTransact(Parcel parcel, int code) {
        if (code == 1) {
            StatusResult statusResult = (StatusResult) SafeParcelReader.readParcelable(parcel, StatusResult.CREATOR);
            SafeParcelReader.finishReading(parcel);
            onStatusChanged(statusResult);
            return true;
        }
        if (code != 2) {
            return false;
        }
        onCompleted();
        return true;
    }
}
