/*
 * Invite button on a floating-invite row. It disables the button, then asks WebApi to invite the
 * row's user to the game whose id McController reports. The reply goes to a
 * FloatInviteResultListener wrapping this listener.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;
import android.widget.Button;

import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.webapi.WebApi;

class FloatInviteClickListener implements View.OnClickListener {
    final FloatInviteAdapter adapter;
    final Button button;
    final FloatInvite invite;

    FloatInviteClickListener(FloatInviteAdapter floatInviteAdapter, Button button, FloatInvite floatInvite) {
        this.adapter = floatInviteAdapter;
        this.button = button;
        this.invite = floatInvite;
    }

    @Override
    public void onClick(View v) {
        // Disabling the button before the request stops further taps on it from sending duplicate
        // invites while the first is pending.
        this.button.setEnabled(false);
        WebApi.floatInviteFriend(this.adapter.mContext, this.invite.getUserId(), McController.NewInstance(this.adapter.mContext).getGameData().getId(), new FloatInviteResultListener(this));
    }
}
