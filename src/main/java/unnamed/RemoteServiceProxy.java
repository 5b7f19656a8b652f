/*
 * Binder proxy for RemoteService; its state and transport come from BinderProxy, built from the
 * remote binder, descriptor and kind.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BinderProxy implements RemoteService {
   public RemoteServiceProxy(IBinder remote, String interfaceDescriptor, byte kind) {
      super(remote, interfaceDescriptor, kind);
   }
}
