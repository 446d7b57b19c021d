/*
 * Adapter for the bag grid. It keeps a position-keyed selection, which addSelectedItem toggles,
 * selectAllItems fills, and resetItems and clearSelectedItem empty. Each change calls
 * notifyDataSetChanged, so convert redraws every cell's selected state.
 */
package com.dramevo.minecraft.mcfloat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dramevo.minecraft.mcfloat.entity.BagItem;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;
import com.dramevo.multiplayer.adapter.CommonAdapter;
import com.dramevo.multiplayer.adapter.CommonViewHolder;
import com.nehtener.minemultiplayer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bag tab's grid of inventory slots, each named from the goods catalogue ("icon#name" under
 * "id-data") with its count. Taps toggle a slot's selection for deleting.
 */
public class BagItemListAdapter extends CommonAdapter<BagItem> {
    /**
     * Keys are positions in the current data, so the selection has to be emptied whenever the data
     * is replaced, which resetItems does. Insertion order follows the order of selecting.
     */
    private final Map<Integer, BagItem> selected = new LinkedHashMap<>();

    public BagItemListAdapter(Context context) {
        super(context, new ArrayList<BagItem>(), R.layout.float_item_grid);
    }

    /**
     * remove returns null only when the position was not selected, so a second tap on the same
     * slot deselects it.
     */
    public void addSelectedItem(int position) {
        if (selected.remove(position) == null) {
            selected.put(position, getItem(position));
        }
        notifyDataSetChanged();
    }

    public Map<Integer, BagItem> getSelectedItems() {
        return selected;
    }

    public void selectAllItems() {
        for (int i = 0; i < getCount(); i++) {
            selected.put(i, getItem(i));
        }
        notifyDataSetChanged();
    }

    public void resetItems(List<BagItem> items) {
        // A null list becomes an empty one, so getCount and getItem keep working.
        mData = items != null ? items : new ArrayList<BagItem>();
        clearSelectedItem();
    }

    public void clearSelectedItem() {
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, BagItem item) {
        String known = McEntityList.getIcon(item.getId() + "-" + item.getData());
        // The name is the text after '#' in the catalogue entry, or the whole entry if it has no
        // '#'. An id missing from the catalogue shows as, for example, "#5 x3" for id 5 with count
        // 3.
        String name = known != null ? known.substring(known.indexOf('#') + 1) : "#" + item.getId();
        TextView text = holder.findView(R.id.txt_item_name);
        text.setText(name + " x" + item.getCount());
        text.setSelected(selected.containsKey(holder.getPosition()));
    }
}
