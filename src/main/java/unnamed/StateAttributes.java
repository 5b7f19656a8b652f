/*
 * Holds an int state guarded by the monitor of the object in lock, plus a resource id read from
 * XML attributes. The byte constructor with kind 3 gives a plain lock and state 1; any other kind
 * gives a 256-slot array as lock and state 0. The XML constructor uses a list as lock. Methods
 * that synchronize need lock to be non-null, and the no-argument constructor does not set it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import java.util.ArrayList;

public final class StateAttributes {
   public int state;
   public int resourceId;
   public Object lock;
   public int counter;

   /**
    * Reads state but never writes it. Requested 2 returns 2 at once; otherwise state 3 gives 2 and
    * any other state gives 1. Example: requested 0 with state 3 returns 2.
    */
   public final int getAndSet(int requested) {
      synchronized (this.lock) {
         if (requested != 2) {
            int current = this.state;
            if (current == 2) {
               return 1;
            }
            if (current == 3) {
               return 2;
            }
            return 1;
         }
      }
      return 2;
   }

   public final boolean isReplacing() {
      Object monitor = this.lock;
      synchronized (monitor) {
         if (this.state == 2) {
            return true;
         }
      }
      return false;
   }

   /** Neither running (3) nor replacing its route (2): guidance has ended or not begun. */
   public final boolean isTerminal() {
      synchronized (this.lock) {
         return this.state != 2 && this.state != 3;
      }
   }

   public StateAttributes() {
   }

   public StateAttributes(byte kind) {
      switch (kind) {
         case 3:
            lock = new Object();
            state = 1;
            return;
         default:
            lock = new StateAttributes[256];
            state = 0;
            this.resourceId = 0;
            return;
      }
   }

   public StateAttributes(Context context, XmlResourceParser parser) {
      lock = new ArrayList<>();
      resourceId = -1;
      TypedArray typedArray = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleables.STATE_ATTRS);

      int attributeCount = typedArray.getIndexCount();
      // getIndexCount counts only the attributes present in the XML, and getIndex maps each one to
      // its position in STATE_ATTRS.
      for (int i = 0; i < attributeCount; ++i) {

         int attribute = typedArray.getIndex(i);

         if (attribute == 0) {

            this.state = typedArray.getResourceId(attribute, this.state);

         } else if (attribute == 1) {

            resourceId = typedArray.getResourceId(attribute, resourceId);

            // If the attribute holds no resource, resourceId keeps its earlier value, -1 at first,
            // and this lookup throws Resources.NotFoundException.
            String encounteredTypeName = context.getResources().getResourceTypeName(resourceId);
            context.getResources().getResourceName(resourceId);

            if ("layout".equals(encounteredTypeName)) {
               new LayoutLoader().load(context, resourceId);
            }
         }
      }
      // The TypedArray goes back to the framework pool and must not be read afterwards.
      typedArray.recycle();
   }
}
