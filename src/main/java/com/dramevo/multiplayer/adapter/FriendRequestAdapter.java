/*
 * Binds friend-request messages to list rows. The generic adapter passes each item to convert,
 * which casts it to a RequestMessage and fills in the row's avatar, nickname, message text and sex
 * icon. The row's button gets an accept click listener that holds the request. The button's
 * enabled state and label follow the request's accept flag.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.util.ImageHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class FriendRequestAdapter extends CommonAdapter {
	public FriendRequestAdapter(Context context, List data, int layoutId) {
		super(context, data, layoutId);
	}

	public void convert(CommonViewHolder holder, Object obj) {
		this.bindRequest(holder, (RequestMessage) obj);
	}

	public void bindRequest(CommonViewHolder holder, RequestMessage request) {
		TextView tvNickName = (TextView) holder.findView(R.id.tvNickName);
		TextView tvMsg = (TextView) holder.findView(R.id.tvMsg);
		ImageView ivSex = (ImageView) holder.findView(R.id.ivSex);
		RoundImageView ivIcon = (RoundImageView) holder.findView(R.id.ivIcon);
		Button btnOther = (Button) holder.findView(R.id.btnOther);
		RoundImageView ivIconBg = (RoundImageView) holder.findView(R.id.ivIconBg);

		ImageHelper
				.showHeadAndLevel(this.mContext, 1, 0, ivIcon, ivIconBg, request.getPicUrl());
		tvNickName.setText(request.getName());
		tvMsg.setText(request.getText());
		SexType.setSexIcon(request.getSex(), ivSex, this.mContext);
		btnOther.setOnClickListener(new FriendRequestAcceptClickListener(this, request));
		// A null accept flag counts as not accepted, so the button stays enabled with the accept
		// label. Both branches set both the enabled state and the text, so no earlier value on the
		// button carries over.
		if (request.getIsAccept() != null && request.getIsAccept().booleanValue()) {
			btnOther.setEnabled(false);
			btnOther.setText(this.mContext.getString(R.string.btn_had_accept));
		} else {
			btnOther.setEnabled(true);
			btnOther.setText(this.mContext.getString(R.string.btn_accept));
		}
	}
}
