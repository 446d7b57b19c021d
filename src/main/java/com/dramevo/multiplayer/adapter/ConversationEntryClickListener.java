/*
 * Handles a tap on the conversation entry of the friend list. It logs the tap, clears the stored
 * new-message flag and hides the flag icon. It then opens the conversation screen, using the
 * friend adapter's context for each step.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dramevo.multiplayer.activity.MyConversationActivity;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.util.Logger;

class ConversationEntryClickListener implements View.OnClickListener {
    final FriendAdapter adapter;
    final ImageView flagView;

    ConversationEntryClickListener(FriendAdapter friendAdapter, ImageView imageView) {
        this.adapter = friendAdapter;
        this.flagView = imageView;
    }

    @Override
    public void onClick(View v) {
        Logger.log("Mychat");
        // The flag is cleared in InfoStore, so the change persists apart from this one icon view;
        // the icon is hidden separately on the next line.
        InfoStore.getInstance(this.adapter.mContext).putBoolean("newFriendMessageFlag", false);
        this.flagView.setVisibility(View.GONE);
        this.adapter.mContext.startActivity(new Intent(this.adapter.mContext, MyConversationActivity.class));
    }
}
