package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** Remote end of a Play-services interface: the service's binder and the interface's descriptor. */
public class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final byte kind;

    public BinderProxy(IBinder binder, String descriptor, byte kind) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
