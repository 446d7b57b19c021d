/*
 * Handles the response to accepting a friend request. A non-null Friend marks the message
 * accepted, refreshes the adapter, saves the message through RequestMessageDbManager and sets the
 * friend_data_changed flag; a null result does nothing. An error shows an expired-request toast,
 * deletes the message through CacheManager and prints the error.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;

import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class FloatRequestResultListener implements ApiCallback {
    final FloatRequestAcceptClickListener clickListener;

    FloatRequestResultListener(FloatRequestAcceptClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onAcceptSuccess(Friend user) {
        // Only a non-null user counts as accepted; with null the row stays unaccepted and its
        // button stays enabled.
        if (user != null) {
            this.clickListener.message.setIsAccept(Boolean.valueOf(true));
            // The refresh rebinds the row, which now shows the accepted text on a disabled button.
            this.clickListener.adapter.notifyDataSetChanged();
            RequestMessageDbManager.getInstance(this.clickListener.adapter.mContext).addRequestMessage(this.clickListener.message);
            InfoStore.getInstance(this.clickListener.adapter.mContext).putBoolean("friend_data_changed", true);
            Context mContext = this.clickListener.adapter.mContext;
        }
    }

    @Override
    public void onError(String e) {
        CommonUtil.showToastText(this.clickListener.adapter.mContext, this.clickListener.adapter.mContext.getString(R.string.error_request_message_expired));
        CacheManager.getInstance(this.clickListener.adapter.mContext).deleteRequestMessage(this.clickListener.message);
        System.out.println("API REQUEST ERROR: " + e);
    }

    @Override
    public void onSuccess(Object object) {
        onAcceptSuccess((Friend) object);
    }
}
