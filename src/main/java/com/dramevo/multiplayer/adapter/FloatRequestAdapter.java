/*
 * Binds friend-request rows in the floating view: each row shows the sender's name and an accept
 * button wired to FloatRequestAcceptClickListener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class FloatRequestAdapter extends CommonAdapter {
    public FloatRequestAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    public void bindRequest(CommonViewHolder holder, final RequestMessage message) {
        TextView tvName = (TextView) holder.findView(R.id.tvName);
        Button btnAccept = (Button) holder.findView(R.id.btnAccept);
        tvName.setText(message.getName());
        // The listener is attached even to accepted requests, but a disabled button does not
        // deliver clicks.
        btnAccept.setOnClickListener(new FloatRequestAcceptClickListener(this, message));
        // A null isAccept counts as not accepted, so the button stays enabled; only Boolean true
        // disables it and switches it to the accepted text.
        if (message.getIsAccept() == null || !message.getIsAccept().booleanValue()) {
            btnAccept.setEnabled(true);
            btnAccept.setText(this.mContext.getString(R.string.btn_accept));
            return;
        }
        btnAccept.setEnabled(false);
        btnAccept.setText(this.mContext.getString(R.string.btn_had_accept));
    }

    @Override
    public void convert(CommonViewHolder holder, Object object) {
        bindRequest(holder, (RequestMessage) object);
    }
}
