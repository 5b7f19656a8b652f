/*
 * Ties an AlertDialog that shows a menu to that menu's model. Keys go to the menu's shortcuts, and
 * a tracked menu or back release closes the menu and dismisses the dialog. A row click performs
 * the matching item, dismissal is reported to the adapter holder, and closing this menu or all
 * menus dismisses the dialog. menu, adapterHolder and dialog are public fields set from outside,
 * and the key, click and dismiss callbacks use them without null checks.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogListener
  implements
  DialogInterface.OnKeyListener,
  DialogInterface.OnClickListener,
  DialogInterface.OnDismissListener,
  MenuCallback {

   public MenuModel menu;
   public ListAdapterHolder adapterHolder;
   public AlertDialog dialog;

   @Override
   public final boolean onOpenSubMenu(MenuModel subMenu) {
      // Returns false for every sub-menu.
      return false;
   }

   @Override
   public final void onMenuClosed(MenuModel closedMenu, boolean allMenusAreClosing) {
      // A closing sub-menu other than this one leaves the dialog open unless every menu is
      // closing.
      if (allMenusAreClosing || closedMenu == this.menu) {
         AlertDialog current = this.dialog;
         if (current != null) {
            current.dismiss();
         }
      }
   }

   @Override
   public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      MenuModel current = this.menu;
      // Every key other than menu and back goes to the menu's shortcuts.
      if (keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_BACK) {
         return current.performShortcut(keyCode, event, 0);
      } else {
         KeyEvent.DispatcherState dispatcherState;
         View decorView;
         Window window;
         // The first down press starts tracking so the matching up event is recognised. A
         // cancelled or untracked up falls through to shortcuts.
         if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            window = this.dialog.getWindow();
            if (window != null) {
               decorView = window.getDecorView();
               if (decorView != null) {
                  dispatcherState = decorView.getKeyDispatcherState();
                  if (dispatcherState != null) {
                     dispatcherState.startTracking(event, this);
                     return true;
                  }
               }
            }
         } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            window = this.dialog.getWindow();
            if (window != null) {
               decorView = window.getDecorView();
               if (decorView != null) {
                  dispatcherState = decorView.getKeyDispatcherState();
                  if (dispatcherState != null && dispatcherState.isTracking(event)) {
                     // The menu is closed with true before the dialog is dismissed.
                     current.close(true);
                     dialogInterface.dismiss();
                     return true;
                  }
               }
            }
         }
         // Also reached when the window, decor view or dispatcher state is missing.
         return current.performShortcut(keyCode, event, 0);
      }
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      MenuModel current = this.menu;
      ListAdapterHolder holder = this.adapterHolder;
      ListMenuAdapter adapter = holder.adapter;
      // The adapter is made on the first click and kept in the holder, so later clicks share it;
      // which is the row position in that adapter.
      if (adapter == null) {
         adapter = new ListMenuAdapter(holder);
         holder.adapter = adapter;
      }
      current.performItemAction(adapter.getItem(which), null, 0);
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      // Every dismissal, whether by key, by click or from outside, notifies the holder with this
      // menu and true.
      this.adapterHolder.notifyDismiss(this.menu, true);
   }
}
