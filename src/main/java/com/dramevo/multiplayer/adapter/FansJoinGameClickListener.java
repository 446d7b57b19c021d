/*
 * Join action on a fans-list row: a click passes the bound game's area id, version, game id,
 * getPri value and user limit to EnterGameUtils, created from the fans adapter's context.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.models.Game;
import com.dramevo.multiplayer.router.EnterGameUtils;

class FansJoinGameClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final Game game;

    FansJoinGameClickListener(FansAdapter fansAdapter, Game game) {
        this.adapter = fansAdapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        EnterGameUtils.newInstance(this.adapter.mContext).enterGame(this.game.getAreaId(), this.game.getVersion(), this.game.getGameId(), this.game.getPri(), this.game.getMaxUser());
    }
}
