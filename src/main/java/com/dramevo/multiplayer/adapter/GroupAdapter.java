package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dramevo.multiplayer.data.entity.Group;

import java.util.List;

/**
 * Flattens a list of groups into one ListView sequence: group 0's items come first, then group
 * 1's, and so on. The first position of each group gets view type 0, a header, and the rest get
 * type 1. getView picks the header or item layout by that type, gets a CommonViewHolder and passes
 * it, with the flattened item, to the subclass's bindItem.
 */
public abstract class GroupAdapter<T> extends BaseAdapter {

    protected int itemLayoutResId, headerLayoutResId;
    protected LayoutInflater inflater;
    protected Context mContext;
    private List<Group<T>> groups;

    public GroupAdapter(Context context, List<Group<T>> groups, int itemLayoutResId, int headerLayoutResId) {
        this.mContext = context;
        this.groups = groups;
        this.itemLayoutResId = itemLayoutResId;
        this.headerLayoutResId = headerLayoutResId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null group list counts as 0 rows, as does an empty one.
        if (groups != null) {
            int count = 0;
            for (Group group : groups) {
                count += group.getItemCount();
            }
            return count;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // The item count is recomputed here and in each group loop below, so each call walks all
        // groups.
        if (groups == null || position < 0 || position > getCount()) return null;
        int pos = 0;
        for (Group group : groups) {
            int count = group.getItemCount();
            // For groups of sizes 3 and 2, position 4 gives a distance of 4 in the first group,
            // which is not below 3, so pos becomes 3. In the second group the distance is 1, so
            // item 1 of that group is returned.
            int dis = position - pos;
            if (dis < count) {//说明需要的数据就在该组中
                return group.getItem(dis);
            }
            pos += count;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (groups == null || position < 0 || position > getCount()) return 1;
        int pos = 0;
        for (Group group : groups) {
            int count = group.getItemCount();
            // For groups of sizes 3 and 2, positions 0 and 3 are headers and 1, 2 and 4 are items.
            // An empty group starts where the next one starts, so both share a header position.
            if (position - pos == 0) {
                return 0;
            }
            pos += count;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = null;
        int id;
        // The header and item layouts go through the same holder factory, and the view type count
        // of 2 lets the ListView recycle each kind separately.
        switch (getItemViewType(position)) {
            case 0:
                id = headerLayoutResId;
                holder = CommonViewHolder.obtain(mContext, convertView, parent, id, position);
                break;
            case 1:
                id = itemLayoutResId;
                holder = CommonViewHolder.obtain(mContext, convertView, parent, id, position);
                break;
        }

        // A header row is also given getItem's value, which is the first item of its group.
        bindItem(holder, getItem(position));
        return holder.getRootView();
    }

    public abstract void bindItem(CommonViewHolder holder, Object object);
}
