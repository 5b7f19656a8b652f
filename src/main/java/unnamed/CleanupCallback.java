/*
 * A one-argument callback whose job is chosen by kind. Kind 0 takes an IOException and detaches a
 * DiskEditor while holding the DiskCache's monitor. Any other kind releases the handle held in a
 * ValueRef through a HandleRegistry and then clears that reference. Both paths return the unit
 * instance.
 */
package unnamed;

import java.io.IOException;

public final class CleanupCallback extends ArityLambda implements SingleArgFunction {
   public final byte kind;
   public final Object first;
   public final Object second;

   public CleanupCallback(Object first, Object second, byte kind) {
      super(1);
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         case 0:
            ((IOException)arg).getClass();
            DiskCache cache = (DiskCache)this.first;
            DiskEditor editor = (DiskEditor)this.second;
            // Detaching inside synchronized(cache) keeps the change from racing with other code
            // that locks on the same cache object.
            synchronized(cache) {
               editor.detach();
            }
            break;
         default:
            Throwable error = (Throwable)arg;
            ValueRef ref = (ValueRef)this.first;
            ReleasableHandle handle = (ReleasableHandle)ref.value;
            // The reference is cleared after release, so a second invocation finds null and does
            // not release the same handle again.
            if (handle != null) {
               ((HandleRegistry)this.second).release(handle);
               ref.value = null;
            }
      }

      return UnitValue.INSTANCE;
   }
}
