package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Local end of a Play-services callback interface: a Binder that hands each call to onTransact(data, code). */
public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor, byte kind) {
        attachInterface(this, descriptor);
    }

    /** Handles one call of the interface; false leaves the code unhandled. */
    public abstract boolean onTransact(Parcel data, int code);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the call range (interface query, dump, ping) are Binder's own.
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return onTransact(data, code);
    }
}
