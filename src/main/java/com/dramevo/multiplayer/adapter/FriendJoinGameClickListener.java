/*
 * Join action on a friend-list row: a click passes the bound game's area id, version, game id,
 * getPri value and user limit to EnterGameUtils, created from the friend adapter's context.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.models.Game;
import com.dramevo.multiplayer.router.EnterGameUtils;

class FriendJoinGameClickListener implements View.OnClickListener {
    final FriendAdapter adapter;
    final Game game;

    FriendJoinGameClickListener(FriendAdapter friendAdapter, Game game) {
        this.adapter = friendAdapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        EnterGameUtils.newInstance(this.adapter.mContext).enterGame(this.game.getAreaId(), this.game.getVersion(), this.game.getGameId(), this.game.getPri(), this.game.getMaxUser());
    }
}
