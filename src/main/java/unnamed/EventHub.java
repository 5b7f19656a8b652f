package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlinx.coroutines.channels.BufferOverflow;

public final class EventHub {
   public final Object store;
   /**
    * volatile makes a write from one thread visible to readers on other threads.
    */
   public volatile Object current;

   // Kind 1 is backed by a shared flow, every other kind by a listener set.
   public EventHub(byte kind) {
      switch (kind) {
         case 1:
            // A full buffer drops its oldest values.
            this.store = GlobalRouteHolder.createSharedFlow(1, 16, BufferOverflow.DROP_OLDEST);
            return;
         default:
            this.store = new CopyOnWriteArraySet();
            return;
      }
   }
}
