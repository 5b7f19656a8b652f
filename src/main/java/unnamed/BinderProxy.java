package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The client side of a binder interface: calls go to remote under the interface descriptor. */
public class BinderProxy {
    public final IBinder remote;
    public final String descriptor;
    public final byte kind;

    public BinderProxy(IBinder remote, String descriptor, byte kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    public IBinder asBinder() {
        return remote;
    }

    /** Sends the result's text in a one-way call (the first transaction code). */
    public void deliver(Object result) {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeString(String.valueOf(result));
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException("Remote service " + descriptor + " is gone", e);
        } finally {
            data.recycle();
        }
    }
}
