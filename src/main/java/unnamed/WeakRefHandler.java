/*
 * Handler whose behaviour depends on its mode byte, reaching its subject through a weak reference.
 * Mode 0 delivers dialog button clicks and dismissals, mode 1 drives a StateTracker's start, tick,
 * child and stop events, and any other mode completes an AnimationManager. sendEvent posts tracker
 * events, merging a start with a pending stop.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WeakRefHandler extends Handler {
   public final byte mode;
   public WeakReference ref;

   @Override
   public final void handleMessage(Message message) {
      switch(this.mode) {
         case 0: {
            int what = message.what;
            // The values -1, -2 and -3 are the dialog button identifiers and go to the click
            // listener in obj with the dialog from ref; what 1 dismisses the dialog in obj.
            if(what != -3 && what != -2 && what != -1) {
               if(what == 1) {
                  ((DialogInterface)message.obj).dismiss();
               }
            } else {
               ((DialogInterface.OnClickListener)message.obj).onClick((DialogInterface)this.ref.get(), message.what);
            }
            return;
         }
         case 1: {
            StateTracker tracker = (StateTracker)this.ref.get();
            // A tracker that has been collected makes the message a no-op.
            if(tracker == null) {
               return;
            }

            int what = message.what;
            if(what == 0) {
               CopyOnWriteArrayList startListeners = tracker.startListeners;
               // Start and stop listeners fire only on a real change of the stopped flag, so
               // repeated starts or stops are ignored.
               if(tracker.stopped) {
                  tracker.stopped = false;
                  if(!startListeners.isEmpty()) {
                     for(StartListener listener : (CopyOnWriteArrayList<StartListener>)startListeners) {
                        listener.onStart(tracker.active);
                     }
                  }
               }
            } else if(what == 1) {
               CopyOnWriteArrayList tickListeners = tracker.tickListeners;
               if(!tickListeners.isEmpty() && !tracker.stopped) {
                  for(TickListener listener : (CopyOnWriteArrayList<TickListener>)tickListeners) {
                     listener.onTick();
                  }
               }
            } else if(what == 2) {
               // Event 2 is forwarded to each child tracker's own handler, and only while this
               // tracker runs.
               CopyOnWriteArrayList children = tracker.children;
               if(!children.isEmpty() && !tracker.stopped) {
                  for(StateTracker child : (CopyOnWriteArrayList<StateTracker>)children) {
                     child.handler.sendEvent(2);
                  }
               }
            } else if(what == 3) {
               CopyOnWriteArrayList stopListeners = tracker.stopListeners;
               if(!tracker.stopped) {
                  tracker.stopped = true;
                  if(!stopListeners.isEmpty()) {
                     for(StopListener listener : (CopyOnWriteArrayList<StopListener>)stopListeners) {
                        listener.onStop();
                     }
                  }
               }
            }
            return;
         }
         default: {
            AnimationManager animationManager = (AnimationManager)this.ref.get();
            if(animationManager != null) {
               animationManager.complete(true);
            }
            return;
         }
      }
   }

   public final void sendEvent(int what) {
      StateTracker tracker = (StateTracker)this.ref.get();
      if(tracker != null) {
         send: {
            // For a running tracker with a stop or child event queued, a start removes those
            // messages and sends nothing, so it keeps running without a second start; a stopped
            // tracker has them removed and does get the start.
            if(what == 0) {
               // Drop pending events when the tracker is running.
               boolean hadPendingEvents = !tracker.stopped && (this.hasMessages(3) || this.hasMessages(2));

               this.removeMessages(3);
               this.removeMessages(2);
               if(hadPendingEvents) {
                  break send;
               }
            }

            Message msg = new Message();
            msg.what = what;
            this.sendMessage(msg);
         }
      }

   }

   /**
    * This constructor leaves ref unset; the AnimationManager constructor sets it and uses mode 2.
    */
   public WeakRefHandler(byte mode) {
      super();
      this.mode = mode;
   }

   public WeakRefHandler(AnimationManager animationManager) {
      this((byte)2);
      this.ref = new WeakReference(animationManager);
   }
}
