/*
 * Node of a doubly linked list whose next and prev links are read and written through Unsafe, at
 * field offsets found once in the static initializer. getNext turns the closedSentinel value into
 * null, so a closed node reads as having no successor. remove unlinks a node without locks. It
 * walks back past removed predecessors and forward past removed successors. It then
 * compare-and-swaps the successor's prev to the live predecessor, writes that predecessor's next,
 * and starts over if either neighbour was removed meanwhile. Subclasses decide which nodes count
 * as removed through isRemoved.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class LockFreeNode {
   private volatile Object _next$volatile;
   private volatile Object _prev$volatile;
   public static final long nextOffset;
   public static final long prevOffset;
   public static final int initialState = 0;

   static {
      try {
         Unsafe unsafe = UnsafeAccess.unsafe;
         nextOffset = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_next$volatile"));
         prevOffset = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_prev$volatile"));
      } catch (Throwable e) {
         // Any reflection failure is rethrown unchecked, so class loading fails instead of leaving
         // the offsets unset.
         throw sneakyThrow(e);
      }
   }

   /**
    * Only prev is set here; next stays null, so remove returns at once until something links a
    * successor.
    */
   public LockFreeNode(LockFreeNode state) {
      _prev$volatile = state;
   }

   public abstract boolean isRemoved();

   public final void detachPrev() {
      UnsafeAccess.unsafe.putObjectVolatile(this, prevOffset, null);
   }

   public final LockFreeNode getNext() {
      Object next = UnsafeAccess.unsafe.getObjectVolatile(this, nextOffset);

      if (next == HeadingUtil.closedSentinel) {
         return null;
      }

      return (LockFreeNode) next;
   }


   public final void remove() {
      if (getNext() == null) {
         return;
      }
      retry:
      while (true) {
         Unsafe unsafe = UnsafeAccess.unsafe;
         long offset = prevOffset;
         LockFreeNode prev;
         // Loop to skip removed predecessors
         for (prev = (LockFreeNode) unsafe.getObjectVolatile(this, offset); prev != null && prev.isRemoved(); prev = (LockFreeNode) UnsafeAccess.unsafe.getObjectVolatile(prev, offset)) {
         }
         LockFreeNode currentNext = this.getNext();

         while (true) {
            LockFreeNode next = currentNext;
            // Skip removed successors
            if (next.isRemoved()) {
               currentNext = next.getNext();
               if (currentNext != null) {
                  continue;
               }
            }

            while (true) {
               Object expectedPrev = UnsafeAccess.unsafe.getObjectVolatile(next, offset);
               // A successor whose prev is already null keeps it null; otherwise it is pointed at
               // the live predecessor found above.
               LockFreeNode newPrev = expectedPrev == null ? null : prev;
               Unsafe casUnsafe;
               // A failed swap is retried while the field still holds the value read; once it
               // changes, the inner loop reads it again and recomputes newPrev.
               do {
                  casUnsafe = UnsafeAccess.unsafe;
                  if (casUnsafe.compareAndSwapObject(next, prevOffset, expectedPrev, newPrev)) {
                     if (prev != null) {
                        // update the predecessor's next field
                        casUnsafe.putObjectVolatile(prev, nextOffset, next);
                     }

                     if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                        continue retry;
                     }
                     return;
                  }
               } while (casUnsafe.getObjectVolatile(next, offset) == expectedPrev);
            }
         }
      }
   }

   /**
    * Erasure turns the cast to T into a no-op, so a checked Throwable leaves without being
    * declared; the RuntimeException return type only lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
