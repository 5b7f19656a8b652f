/*
 * Backs a list view with the holder's menu items, read from holder.menu on every call, so counts,
 * ids and rows follow the menu's current contents.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The rows of a menu list: one text row per item, with the item's title. */
public class ListMenuAdapter extends BaseAdapter {
    public final ListAdapterHolder holder;

    public ListMenuAdapter(ListAdapterHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getCount() {
        return holder.menu.items.size();
    }

    @Override
    public MenuItemModel getItem(int position) {
        return holder.menu.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its position, so the first row has id 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; a null or other convertView gets a fresh
        // simple_list_item_1 row, inflated without attaching it to parent.
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(holder.context)
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
        row.setText(getItem(position).title);
        return row;
    }
}
