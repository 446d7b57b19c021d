/*
 * Binds CountryRegion items for the shared CommonAdapter: convert casts each item and shows only
 * its name in the row's tvName view.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.CountryRegion;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class CountryRegionAdapter extends CommonAdapter {
    public CountryRegionAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    public void bindRegion(CommonViewHolder holder, CountryRegion region) {
        ((TextView) holder.findView(R.id.tvName)).setText(region.getName());
    }

    @Override
    public void convert(CommonViewHolder holder, Object object) {
        // An item of any other type makes this cast throw ClassCastException.
        bindRegion(holder, (CountryRegion) object);
    }
}
