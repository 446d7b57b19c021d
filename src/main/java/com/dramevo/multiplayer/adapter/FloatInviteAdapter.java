/*
 * Binds invite rows for friends in the floating view. Each row shows the nickname. The friend's
 * status chooses between an invite button and a state label. The invite's send flag decides
 * whether the button reads sent and is disabled.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.nehtener.minemultiplayer.R;

import java.util.List;

public class FloatInviteAdapter extends CommonAdapter {
    public FloatInviteAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    public void bindInvite(CommonViewHolder holder, final FloatInvite invite) {
        TextView tvName = (TextView) holder.findView(R.id.tvName);
        TextView tvState = (TextView) holder.findView(R.id.tvState);
        final Button btnInvite = (Button) holder.findView(R.id.btnInvite);
        tvName.setText(invite.getNickName());
        // Status 0 shows the invite button with a click listener; 1 shows the playing text; 2 and
        // every other value show the offline text.
        switch (invite.getStatus()) {
            case 0:
                btnInvite.setVisibility(View.VISIBLE);
                tvState.setVisibility(View.GONE);
                btnInvite.setOnClickListener(new FloatInviteClickListener(this, btnInvite, invite));
                break;
            case 1:
                btnInvite.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(this.mContext.getString(R.string.gamePlaying));
                break;
            case 2:
                btnInvite.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(this.mContext.getString(R.string.offline));
                break;
            default:
                btnInvite.setVisibility(View.GONE);
                tvState.setVisibility(View.VISIBLE);
                tvState.setText(this.mContext.getString(R.string.offline));
                break;
        }
        // This runs for every status, so the button's text and enabled state are set even while it
        // is hidden; a sent invite keeps its button disabled until the item's flag changes.
        if (invite.isSend()) {
            btnInvite.setEnabled(false);
            btnInvite.setText(this.mContext.getString(R.string.sent));
            return;
        }
        btnInvite.setEnabled(true);
        btnInvite.setText(this.mContext.getString(R.string.inviteFriend));
    }

    @Override
    public void convert(CommonViewHolder holder, Object object) {
        bindInvite(holder, (FloatInvite) object);
    }
}
