/*
 * Lists friends with a delete button and runs the delete flow. bindFriend fills each row and wires
 * its button to DeleteFriendClickListener. showDeleteConfirm opens a prompt dialog whose cancel
 * and confirm buttons each get their own listener. removeItem drops a row from the backing list
 * once a delete is confirmed. The confirm listener receives the dialog and the row position, so
 * the later result can close the dialog and remove the right entry.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class DeleteFriendAdapter extends CommonAdapter {
    public DeleteFriendAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    final void removeItem(final int position) {
        // The row is removed only if the list is not empty and position differs from its size;
        // otherwise a delete-failure toast appears and the list is unchanged. notifyDataSetChanged
        // then redraws the list without the row.
        if (this.mData.size() != 0 && this.mData.size() != position) {
            this.mData.remove(position);
            notifyDataSetChanged();
        } else {
            CommonUtil.showToastText(this.mContext, this.mContext.getString(R.string.deleteFalse));
        }
    }

    // Lets the delete button listener open the private confirm dialog.
    static void showDeleteConfirm(DeleteFriendAdapter adapter, Friend user, int position) {
        adapter.showDeleteConfirm(user, position);
    }

    private void showDeleteConfirm(final Friend user, final int position) {
        final CommonDialog dialogHolder = new CommonDialog(this.mContext, R.layout.dialog_prompt_layout, false);
        View view = dialogHolder.getContentView();
        ((TextView) view.findViewById(R.id.tvMsg)).setText(this.mContext.getString(R.string.deleteFriendMsg));
        view.findViewById(R.id.btnCancel).setOnClickListener(new DeleteFriendCancelClickListener(this, dialogHolder));
        ((Button) view.findViewById(R.id.btnSure)).setText(R.string.dialog_yes);
        // The confirm listener keeps the friend, the dialog and the position, so the later result
        // can close this dialog and remove the row at that position.
        view.findViewById(R.id.btnSure).setOnClickListener(new DeleteFriendConfirmClickListener(this, user, dialogHolder, position));
        dialogHolder.getDialog().show();
    }

    public void bindFriend(CommonViewHolder holder, final Friend friend) {
        TextView tvNickName = (TextView) holder.findView(R.id.tvNickName);
        TextView tvMsg = (TextView) holder.findView(R.id.tvMsg);
        ImageView ivSex = (ImageView) holder.findView(R.id.ivSex);
        RoundImageView ivIcon = (RoundImageView) holder.findView(R.id.ivIcon);
        Button btnOther = (Button) holder.findView(R.id.btnOther);
        RoundImageView ivIconBg = (RoundImageView) holder.findView(R.id.ivIconBg);
        ImageHelper.showHeadAndLevel(this.mContext, 1, friend.getLevel(), ivIcon, ivIconBg, friend.getPicUrl());
        // The name falls back to the game name when the nickname is null, and to the literal text
        // "null" when the game is missing as well.
        tvNickName.setText(friend.getNickName() == null ? friend.getGame() != null ? friend.getGame().getGameName() : "null"
                : friend.getNickName());
        tvMsg.setText(String.format(this.mContext.getString(R.string.userId), Long.valueOf(friend.getUserId())));
        SexType.setSexIcon(friend.getSex(), ivSex, this.mContext);
        btnOther.setText(this.mContext.getString(R.string.delete));
        btnOther.setOnClickListener(new DeleteFriendClickListener(this, friend, holder));
    }

    @Override
    public void convert(CommonViewHolder holder, Object object) {
        bindFriend(holder, (Friend) object);
    }
}
