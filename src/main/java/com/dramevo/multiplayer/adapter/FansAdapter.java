/*
 * Binds fan rows that show either a joinable game or just the user. bindFriendInfo looks up the
 * row views, then branches on whether the friend has a game. With a game, the row shows the game
 * name, map size and mode, shows ivRock for a nonzero getPri, and turns btnOther into a join
 * button wired to FansJoinGameClickListener. Without a game, it shows the nickname and a tag icon
 * whose state follows the friend's status. Both branches end by making the avatar open the user's
 * info through FansUserInfoClickListener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.models.Game;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class FansAdapter extends CommonAdapter {
    public FansAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    public void bindFriendInfo(CommonViewHolder holder, final Friend friend) {
        // A null item rebinds nothing, so a recycled row keeps everything the previous item set on
        // it, listeners included.
        if (friend != null) {
            TextView tvId = (TextView) holder.findView(R.id.tvId);
            TextView tvName = (TextView) holder.findView(R.id.tvName);
            TextView tvPing = (TextView) holder.findView(R.id.tvPing);
            TextView tvVersion = (TextView) holder.findView(R.id.tvVersion);
            TextView tvNetType = (TextView) holder.findView(R.id.tvNetType);
            TextView tvMapSize = (TextView) holder.findView(R.id.tvMapSize);
            TextView tvGameMode = (TextView) holder.findView(R.id.tvGameMode);
            LinearLayout llRoomInfo = (LinearLayout) holder.findView(R.id.llRoomInfo);
            TextView tvSplitLine = (TextView) holder.findView(R.id.tvSplitLine);
            ImageView ivNetType = (ImageView) holder.findView(R.id.ivNetType);
            ImageView ivRock = (ImageView) holder.findView(R.id.ivRock);
            ImageView ivTag = (ImageView) holder.findView(R.id.ivTag);
            ImageView ivGameType = (ImageView) holder.findView(R.id.ivGameType);
            Button btnOther = (Button) holder.findView(R.id.btnOther);
            RoundImageView ivIcon = (RoundImageView) holder.findView(R.id.ivIcon);
            RoundImageView ivIconBg = (RoundImageView) holder.findView(R.id.ivIconBg);
            // Rows are recycled, so each branch sets the visibility of every view it uses; the
            // values 0 and 8 are View.VISIBLE and View.GONE.
            btnOther.setFocusable(true);
            final Game game = friend.getGame();
            if (game != null) {
                btnOther.setEnabled(true);
                ivTag.setVisibility(8);
                btnOther.setVisibility(0);
                tvSplitLine.setVisibility(0);
                llRoomInfo.setVisibility(8);
                tvSplitLine.setVisibility(8);
                tvPing.setVisibility(8);
                ivNetType.setVisibility(8);
                tvNetType.setVisibility(0);
                // Any nonzero getPri shows ivRock; only 0 hides it.
                if (game.getPri() == 0) {
                    ivRock.setVisibility(8);
                } else {
                    ivRock.setVisibility(0);
                }
                tvName.setText(game.getGameName());
                // Both the room line and the user line are built from the friend's user id, not
                // from a field of the game.
                tvId.setText(String.format(this.mContext.getString(R.string.roomID), new Object[]{Long.valueOf(friend.getUserId())}));
                tvNetType.setText(String.format(this.mContext.getString(R.string.userId), new Object[]{Long.valueOf(friend.getUserId())}));
                ImageHelper.showHeadAndLevel(this.mContext, 1, friend.getLevel(), ivIcon, ivIconBg, friend.getPicUrl());
                btnOther.setClickable(true);
                // The game's size goes through FileSizeFormatter to become display text.
                tvMapSize.setText(FileSizeFormatter.formatFileSize(this.mContext, Long.valueOf(game.getSize())));
                tvGameMode.setText(GameType.NewTypeToString(game.getGameType()));
                ImageHelper.setPingColor(this.mContext, tvPing, game.getPing());
                btnOther.setText(this.mContext.getString(R.string.joinTheGame));
                // A new listener is set on every bind, so a recycled button never keeps the game
                // of the row it showed before.
                btnOther.setOnClickListener(new FansJoinGameClickListener(this, game));
            } else {
                btnOther.setVisibility(8);
                ivTag.setVisibility(0);
                tvName.setText(friend.getNickName());
                llRoomInfo.setVisibility(8);
                tvSplitLine.setVisibility(8);
                tvPing.setVisibility(8);
                tvNetType.setVisibility(0);
                tvNetType.setText(String.format(this.mContext.getString(R.string.userId), new Object[]{Long.valueOf(friend.getUserId())}));
                ivNetType.setVisibility(8);
                ivRock.setVisibility(8);
                // Clearing the listener and clickability undoes whatever an earlier binding of
                // this recycled view set.
                ivTag.setOnClickListener(null);
                ivTag.setClickable(false);
                // Status 0 passes 1 to showHeadAndLevel and enables ivTag; any other status passes
                // 0 and disables it, so the avatar and the tag both follow the friend's status.
                if (friend.getStatus() == 0) {
                    ImageHelper.showHeadAndLevel(this.mContext, 1, friend.getLevel(), ivIcon, ivIconBg, friend.getPicUrl());
                    ivTag.setEnabled(true);
                } else {
                    ImageHelper.showHeadAndLevel(this.mContext, 0, friend.getLevel(), ivIcon, ivIconBg, friend.getPicUrl());
                    ivTag.setEnabled(false);
                }
            }
            // Set outside the branch, so the avatar of every bound friend opens that friend's
            // info.
            ivIcon.setOnClickListener(new FansUserInfoClickListener(this, friend));
        }
    }

    @Override
    public void convert(CommonViewHolder holder, Object object) {
        bindFriendInfo(holder, (Friend) object);
    }
}
