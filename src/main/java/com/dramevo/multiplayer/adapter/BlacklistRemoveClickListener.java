package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.Black;

/**
 * Click handler on a blacklist row; it only opens the removal dialog, so nothing is removed until
 * that dialog is confirmed.
 */
class BlacklistRemoveClickListener implements View.OnClickListener {
    final BlacklistAdapter adapter;
    final Black black;

    BlacklistRemoveClickListener(BlacklistAdapter blacklistAdapter, Black black) {
        this.adapter = blacklistAdapter;
        this.black = black;
    }

    @Override
    public void onClick(View v) {
        this.adapter.showRemoveDialog(this.black);
    }
}
