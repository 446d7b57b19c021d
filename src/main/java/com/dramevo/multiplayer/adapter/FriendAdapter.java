/*
 * Binds the rows of a grouped friend list built on GroupAdapter, where view type 0 is a group
 * header and type 1 is a friend. A header shows the new-friend and conversation entries with red
 * dots read from InfoStore flags. A friend row shows either the friend's current game, with a join
 * button, or the friend's nickname and user id. The hideActions flag hides the header entries and
 * the join button, and leaves the rows without chat or card clicks.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.models.Game;
import com.dramevo.multiplayer.util.FileSizeFormatter;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class FriendAdapter extends GroupAdapter<Friend> {
    /**
     * A boxed Boolean that is unboxed in each bind, so a null value passed to the constructor
     * throws NullPointerException on the first row.
     */
    private Boolean hideActions;

    public FriendAdapter(Context context, List<Group<Friend>> groups, int itemLayoutResId,
                         int headerLayoutResId, Boolean hideActions) {
        super(context, groups, itemLayoutResId, headerLayoutResId);
        this.hideActions = hideActions;
    }

    @Override
    public void bindItem(CommonViewHolder holder, final Object item) {
        // The type comes from the position kept in the holder. GroupAdapter gives 0 for the first
        // position of each group and 1 for every other position.
        switch (getItemViewType(holder.getPosition())) {
            case 0:
                RelativeLayout rlAddFriend = holder.findView(R.id.rlAddFriend);
                final ImageView ivPoint = holder.findView(R.id.ivPoint);
                // The request flag is keyed per account: for user id 42 the key is
                // "newFriendRequestTabFlag42". A missing key reads as false, which hides the dot.
                boolean newucREQflag = InfoStore.getInstance(mContext).getBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false);
                if (newucREQflag) {
                    ivPoint.setVisibility(View.VISIBLE);
                } else {
                    ivPoint.setVisibility(View.GONE);
                }
                // The listener is handed the dot view together with the adapter.
                rlAddFriend.setOnClickListener(new NewFriendEntryClickListener(this, ivPoint));
                RelativeLayout rlConversation = holder.findView(R.id.rlconversation);
                final ImageView ivPointConversation = holder.findView(R.id.ivPoint_conversation);
                // Unlike the request flag, this key has no user id, so one value covers every
                // account on the device.
                boolean newMsgflag = InfoStore.getInstance(mContext).getBoolean("newFriendMessageFlag", false);
                if (newMsgflag) {
                    ivPointConversation.setVisibility(View.VISIBLE);
                } else {
                    ivPointConversation.setVisibility(View.GONE);
                }

                rlConversation.setOnClickListener(new ConversationEntryClickListener(this, ivPointConversation));

                // Both entries are hidden, but their click listeners stay attached, so showing
                // them again needs no rebinding.
                if (hideActions) {
                    rlAddFriend.setVisibility(View.GONE);
                    rlConversation.setVisibility(View.GONE);
                } else {
                    rlAddFriend.setVisibility(View.VISIBLE);
                    rlConversation.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                TextView tvId, tvVersion, tvPing, tvMapSize, tvGameMode, tvNetType, tvName;
                LinearLayout llRoomInfo;
                ImageView ivRock, ivNetType, ivGameType, ivTag;
                RoundImageView ivIcon, ivIconBg;
                TextView tvSplitLine;
                Button btnOther;
                // The item comes from GroupAdapter.getItem, so every non-header row must hold a
                // Friend or this cast fails.
                final Friend friend = (Friend) item;
                tvId = holder.findView(R.id.tvId);
                tvName = holder.findView(R.id.tvName);
                tvPing = holder.findView(R.id.tvPing);
                tvVersion = holder.findView(R.id.tvVersion);
                tvNetType = holder.findView(R.id.tvNetType);
                tvMapSize = holder.findView(R.id.tvMapSize);
                tvGameMode = holder.findView(R.id.tvGameMode);
                llRoomInfo = holder.findView(R.id.llRoomInfo);
                ivNetType = holder.findView(R.id.ivNetType);
                tvSplitLine = holder.findView(R.id.tvSplitLine);
                ivGameType = holder.findView(R.id.ivGameType);
                ivRock = holder.findView(R.id.ivRock);
                ivTag = holder.findView(R.id.ivTag);
                btnOther = holder.findView(R.id.btnOther);
                ivIcon = holder.findView(R.id.ivIcon);
                ivIconBg = holder.findView(R.id.ivIconBg);
                tvId.setText(String.format(mContext.getString(R.string.roomID), friend.getUserId()));
                // A focusable button inside a ListView row can take focus away from the row.
                btnOther.setFocusable(true);
                Game game = friend.getGame();
                // With hideActions set, the row shows only the nickname, the user id and the
                // status tag, whether or not the friend is in a game.
                if (hideActions) {
                    btnOther.setVisibility(View.GONE);
                    ivTag.setVisibility(View.VISIBLE);
                    tvName.setText(friend.getNickName());
                    llRoomInfo.setVisibility(View.GONE);
                    tvSplitLine.setVisibility(View.GONE);
                    tvPing.setVisibility(View.GONE);
                    tvNetType.setVisibility(View.VISIBLE);
                    ivNetType.setVisibility(View.GONE);
                    ivRock.setVisibility(View.GONE);
                    tvNetType.setText(String.format(mContext.getString(R.string.userId), friend.getUserId()));
                    ivTag.setOnClickListener(null);
                    ivTag.setClickable(false);
                    // Status 1 passes 1 to showHeadAndLevel and enables the tag. Any other status
                    // passes 0 and disables it.
                    if (friend.getStatus() == 1) {
                        ImageHelper.showHeadAndLevel(mContext, 1, friend.getLevel(), ivIcon, ivIconBg, friend.getPicUrl());
                        ivTag.setEnabled(true);
                    } else {
                        ImageHelper.showHeadAndLevel(mContext, 0, friend.getLevel(), ivIcon, ivIconBg, friend.getPicUrl());
                        ivTag.setEnabled(false);
                    }
                    // The empty listener replaces a chat listener that a recycled row may still
                    // carry. A tap then does nothing.
                    holder.getRootView().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    // This break skips the chat and card listeners set after the if/else.
                    break;
                } else {
                    // A friend with a game gets the room layout: the game name as title, the user
                    // id under it and a join button.
                    if (game != null) {
                        btnOther.setEnabled(true);
                        ivTag.setVisibility(View.GONE);
                        btnOther.setVisibility(View.VISIBLE);
                        tvSplitLine.setVisibility(View.VISIBLE);
                        llRoomInfo.setVisibility(View.GONE);
                        tvSplitLine.setVisibility(View.GONE);
                        tvPing.setVisibility(View.GONE);
                        ivNetType.setVisibility(View.GONE);
                        tvNetType.setVisibility(View.VISIBLE);
                        // A pri of 0 hides the lock icon, and any other value shows it.
                        if (game.getPri() == 0) {
                            ivRock.setVisibility(View.GONE);
                        } else {
                            ivRock.setVisibility(View.VISIBLE);
                        }
                        tvName.setText(game.getGameName());
                        tvId.setText(String.format(mContext.getString(R.string.roomID), friend.getUserId()));
                        tvNetType.setText(String.format(mContext.getString(R.string.userId), friend.getUserId()));
                        // The head is always drawn with 1 here, whatever the friend's status.
                        ImageHelper.showHeadAndLevel(mContext, 1, friend.getLevel(), ivIcon, ivIconBg, friend.getPicUrl());
                        btnOther.setClickable(true);
                        tvMapSize.setText(FileSizeFormatter.formatFileSize(mContext, game.getSize()));
                        tvGameMode.setText(GameType.NewTypeToString(game.getGameType()));
                        btnOther.setText(mContext.getString(R.string.joinTheGame));
                        // The listener keeps this row's Game, so a tap joins the game the row
                        // showed when it was bound.
                        btnOther.setOnClickListener(new FriendJoinGameClickListener(this, game));
                    } else {
                        // A friend without a game gets the same nickname layout as the hideActions
                        // branch. It still falls through to the chat and card listeners below.
                        btnOther.setVisibility(View.GONE);
                        ivTag.setVisibility(View.VISIBLE);
                        tvName.setText(friend.getNickName());
                        llRoomInfo.setVisibility(View.GONE);
                        tvSplitLine.setVisibility(View.GONE);
                        tvPing.setVisibility(View.GONE);
                        tvNetType.setVisibility(View.VISIBLE);
                        ivNetType.setVisibility(View.GONE);
                        ivRock.setVisibility(View.GONE);
                        tvNetType.setText(String.format(mContext.getString(R.string.userId), friend.getUserId()));
                        ivTag.setOnClickListener(null);
                        ivTag.setClickable(false);
                        // Status 1 draws the head with 1 and enables the tag. Any other status
                        // draws it with 0 and disables the tag.
                        if (friend.getStatus() == 1) {
                            ImageHelper.showHeadAndLevel(mContext, 1, friend.getLevel(), ivIcon, ivIconBg, friend.getPicUrl());
                            ivTag.setEnabled(true);
                        } else {
                            ImageHelper.showHeadAndLevel(mContext, 0, friend.getLevel(), ivIcon, ivIconBg, friend.getPicUrl());
                            ivTag.setEnabled(false);
                        }
                    }
                }

                // Runs for every type 1 row except hideActions rows, which break out above: the
                // row opens a private chat with the friend, the icon the friend's card.
                holder.getRootView().setOnClickListener(new FriendChatClickListener(this, friend));
                ivIcon.setOnClickListener(new FriendUserInfoClickListener(this, friend));
                break;
            // getItemViewType returns only 0 or 1, so no position ends up here.
            default:
                break;
        }
    }
}
