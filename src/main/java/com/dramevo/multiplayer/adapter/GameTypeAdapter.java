package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.GameTypeItem;
import com.dramevo.multiplayer.util.InfoStore;
import com.nehtener.minemultiplayer.R;

import java.util.List;

/**
 * Binds a game type row and disables its name and icon when the row's type equals the id stored in
 * InfoStore under "gameTypeId". The stored id is read again on each bind, so a changed selection
 * shows once rows are bound again.
 */
public class GameTypeAdapter extends CommonAdapter<GameTypeItem> {

    public GameTypeAdapter(Context context, List<GameTypeItem> list, int itemLayoutResId) {
        super(context, list, itemLayoutResId);
    }

    public void bindGameType(CommonViewHolder holder, GameTypeItem gameTypeItem) {
        TextView tvName = holder.findView(R.id.tvName);
        ImageView ivIcon = holder.findView(R.id.ivIcon);
        int gameTypeId = InfoStore.getInstance(mContext).getInt("gameTypeId");
        tvName.setText(gameTypeItem.getTypeName());
        ivIcon.setImageResource(gameTypeItem.getIconResId());
        // With a stored id of 3, the row of type 3 is disabled and every other row is enabled. The
        // else branch resets rows recycled from a disabled one.
        if(gameTypeId == gameTypeItem.getGameType()){
            tvName.setEnabled(false);
            ivIcon.setEnabled(false);
        }else{
            tvName.setEnabled(true);
            ivIcon.setEnabled(true);
        }
    }

    @Override
    public void convert(CommonViewHolder holder, GameTypeItem gameTypeItem) {
        bindGameType(holder,gameTypeItem);
    }
}
