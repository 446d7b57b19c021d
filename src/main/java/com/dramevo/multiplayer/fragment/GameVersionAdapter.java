/*
 * List adapter that binds each GameVersionItem row to its version name. It enables or disables the
 * row by comparing the item id with the "gameVersionId" stored in InfoStore. CommonAdapter calls
 * convert for each row, and convert passes the row on to bindVersionItem.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.adapter.CommonAdapter;
import com.dramevo.multiplayer.adapter.CommonViewHolder;
import com.dramevo.multiplayer.data.entity.GameVersionItem;
import com.dramevo.multiplayer.util.InfoStore;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class GameVersionAdapter extends CommonAdapter<GameVersionItem> {
    public GameVersionAdapter(Context context, List<GameVersionItem> list, int i) {
        super(context, list, i);
    }

    @Override
    public void convert(CommonViewHolder holder, GameVersionItem gameVersionItem) {
        bindVersionItem(holder, gameVersionItem);
    }

    /**
     * Both enable states are set each time because CommonViewHolder rows are reused and may hold an old
     * state.
     */
    public void bindVersionItem(CommonViewHolder holder, GameVersionItem item) {
        ImageView ivIcon = (ImageView) holder.findView(R.id.ivIcon);
        TextView tvVersionName = (TextView) holder.findView(R.id.tvVersionName);
        tvVersionName.setText(item.getVerName());
        // the currently selected version is shown disabled
        if (InfoStore.getInstance(this.mContext).getInt("gameVersionId") == item.getId()) {
            ivIcon.setEnabled(false);
            tvVersionName.setEnabled(false);
            return;
        }
        ivIcon.setEnabled(true);
        tvVersionName.setEnabled(true);
    }
}
