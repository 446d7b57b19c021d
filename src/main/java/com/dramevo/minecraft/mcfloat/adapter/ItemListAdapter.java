/*
 * Adapter for the catalogue grid. The selection is keyed by position, toggled by addSelectedItem
 * and emptied by resetItems and clearSelectedItem. Each change triggers a redraw, so convert can
 * mark selected cells.
 */
package com.dramevo.minecraft.mcfloat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dramevo.minecraft.mcfloat.entity.PackItem;
import com.dramevo.multiplayer.adapter.CommonAdapter;
import com.dramevo.multiplayer.adapter.CommonViewHolder;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The goods tab's catalogue grid. A tap toggles an item's selection, keyed by its position; the
 * add button hands the selected items to the game.
 */
public class ItemListAdapter extends CommonAdapter<PackItem> {
    /**
     * Keyed by position in the current list, so replacing the list must empty it.
     */
    private final Map<Integer, PackItem> selected = new LinkedHashMap<>();

    public ItemListAdapter(Context context) {
        super(context, new ArrayList<PackItem>(), R.layout.float_item_grid);
    }

    /**
     * Tapping a selected position removes it; tapping an unselected one adds the item at that
     * position.
     */
    public void addSelectedItem(int position) {
        if (selected.remove(position) == null) {
            selected.put(position, getItem(position));
        }
        notifyDataSetChanged();
    }

    public Map<Integer, PackItem> getSelectedItems() {
        return selected;
    }

    public void resetItems(ArrayList<PackItem> items) {
        // A null list becomes empty, and the old selection is dropped because its positions no
        // longer match.
        mData = items != null ? items : new ArrayList<PackItem>();
        clearSelectedItem();
    }

    public void clearSelectedItem() {
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, PackItem item) {
        TextView name = holder.findView(R.id.txt_item_name);
        name.setText(item.getName());
        // The selected state drives the cell's highlight through the view's selected flag.
        name.setSelected(selected.containsKey(holder.getPosition()));
    }
}
