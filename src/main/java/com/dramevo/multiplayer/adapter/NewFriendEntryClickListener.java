/*
 * Handles a click on the new-friend entry of the friend list. It first clears the stored
 * new-request flag for the logged-in user and hides the badge view, then opens the springboard
 * screen with code 8 and the "new friend" title.
 */
package com.dramevo.multiplayer.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.nehtener.minemultiplayer.R;

class NewFriendEntryClickListener implements View.OnClickListener {
    final FriendAdapter adapter;
    final ImageView flagView;

    NewFriendEntryClickListener(FriendAdapter friendAdapter, ImageView imageView) {
        this.adapter = friendAdapter;
        this.flagView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The flag key carries the user id, for example user 1001 gives
        // "newFriendRequestTabFlag1001", so clearing it leaves any other account's flag untouched.
        InfoStore.getInstance(this.adapter.mContext).putBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false);
        this.flagView.setVisibility(View.GONE);
        SpringboardLauncher.startSpringboard(this.adapter.mContext, 8, this.adapter.mContext.getString(R.string.newFriend));
    }
}
