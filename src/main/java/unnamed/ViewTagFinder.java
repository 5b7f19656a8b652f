/*
 * findTaggedChild walks a view tree depth first, visiting children last to first before the view
 * itself, and only views that are keys in views. A view holding a tag list at a fixed key has its
 * last entry checked and SharedLog notified.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewTagFinder {
   public WeakReference<View> parent;
   public WeakHashMap<View, Integer> views;
   public SparseArray<Object> tags;
   public static final ArrayList<Object> pending = new ArrayList<>();

   public final View findTaggedChild(View view) {
      // A view missing from the map ends the walk for its whole subtree.
      if (views == null || !views.containsKey(view)) {
         return null;
      }

      if (view instanceof ViewGroup) {
         ViewGroup vg = (ViewGroup) view;
         // Search children in reverse order (from top to bottom)
         for (int i = vg.getChildCount() - 1; i >= 0; i--) {
            View childFound = findTaggedChild(vg.getChildAt(i));
            if (childFound != null) {
               return childFound;
            }
         }
      }

      ArrayList<?> taggedList = (ArrayList<?>) view.getTag(2131231275);
      if (taggedList != null) {
         int last = taggedList.size() - 1;
         if (last >= 0) {
            // getClass throws NullPointerException when that entry is null.
            taggedList.get(last).getClass();
            SharedLog.onListenerFound();
         }
      }

      return null;
   }
}
