/*
 * Lists blacklisted players from a list of Black entries and lets each one be removed. bindView
 * fills one row and wires its button to BlacklistRemoveClickListener. showRemoveDialog asks for
 * confirmation through listeners that hold this adapter and the dialog. removeBlacklist drops the
 * entry from the shown list and, through BlacklistManage, from local storage, then refreshes.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class BlacklistAdapter extends CommonAdapter{

    public BlacklistAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, Object data) {
        // Every element of the list must be a Black, or the cast throws.
        bindView(holder,(Black)data);
    }


    final void showRemoveDialog(final Black data) {
        final CommonDialog dialog = new CommonDialog(mContext, R.layout.dialog_prompt_layout, false);
        View view = dialog.getContentView();
        TextView msgTv = (TextView) view.findViewById(R.id.tvMsg);
        msgTv.setText(mContext.getString(R.string.removeBlacklistMsg));
        view.findViewById(R.id.btnCancel).setOnClickListener(new BlacklistRemoveCancelClickListener(this, dialog));
        // The row goes once the server has taken the player off the blacklist.
        view.findViewById(R.id.btnSure).setOnClickListener(new BlacklistRemoveConfirmClickListener(this, data, dialog));
        dialog.getDialog().show();
    }

    final void removeBlacklist(Black data) {
        // indexOf compares with equals, so an entry already removed or never in this list gets
        // only the failure toast and nothing else changes.
        if (mData.indexOf(data) < 0) {
            CommonUtil.showToastText(mContext, mContext.getString(R.string.removeFailure));
        } else {
            // The entry leaves the in-memory list before notifyDataSetChanged, so the refresh no
            // longer draws its row; the stored row is deleted by its id.
            mData.remove(data);
            BlacklistManage.getInstance(mContext).deleteItem(data.getId());
            notifyDataSetChanged();
            CommonUtil.showToastText(mContext, mContext.getString(R.string.removeSuccessful));
        }
    }

    public void bindView(CommonViewHolder holder, final Black data) {
        TextView nickNameTextView = (TextView) holder.findView(R.id.tvNickName);
        TextView userIdTextView = (TextView) holder.findView(R.id.tvMsg);
        ImageView sexImageView = (ImageView) holder.findView(R.id.ivSex);
        RoundImageView roundImageView = (RoundImageView) holder.findView(R.id.ivIcon);
        Button button = (Button) holder.findView(R.id.btnOther);
        RoundImageView circlePhotoView = (RoundImageView) holder.findView(R.id.ivIconBg);
        ImageHelper.showHeadAndLevel(mContext, 1, data.getLevel(), roundImageView, circlePhotoView, data.getPicUrl());
        // A null nickname is shown as an empty string, so a recycled row does not keep the
        // previous player's name.
        nickNameTextView.setText(data.getNickName() == null ? "" : data.getNickName());
        userIdTextView.setText(String.format(mContext.getString(R.string.userId), data.getUserId()));
        SexType.setSexIcon(data.getSex(), sexImageView, mContext);
        button.setText(mContext.getString(R.string.remove));
        // A new listener on every bind ties the button to this row's entry; since rows are
        // recycled, a listener from an earlier bind would act on another player.
        button.setOnClickListener(new BlacklistRemoveClickListener(this, data));
    }


}
