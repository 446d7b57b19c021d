/*
 * Join action on a follower-list row: a click passes the bound game's area id, version, game id,
 * getPri value and user limit to EnterGameUtils, created from the follower adapter's context.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.models.Game;
import com.dramevo.multiplayer.router.EnterGameUtils;

class FollowerJoinGameClickListener implements View.OnClickListener {
    final FollowerAdapter adapter;
    final Game game;

    FollowerJoinGameClickListener(FollowerAdapter followerAdapter, Game game) {
        this.adapter = followerAdapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        EnterGameUtils.newInstance(this.adapter.mContext).enterGame(this.game.getAreaId(), this.game.getVersion(), this.game.getGameId(), this.game.getPri(), this.game.getMaxUser());
    }
}
