/*
 * Handles the API reply for one RequestMessage shown in a FriendRequestAdapter. onSuccess passes
 * the result to onFriendAdded, which marks the message accepted, refreshes the list, saves the
 * message and sets a flag in InfoStore. onError shows an expired-request toast and drops the
 * message from the cache.
 */
package com.dramevo.multiplayer.adapter;


import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.CacheManager;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class AddFriendCallback implements ApiCallback {

    final FriendRequestAdapter adapter;
    final RequestMessage message;

    AddFriendCallback(FriendRequestAdapter adapter, RequestMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    /**
     * A null friend leaves the message, the list and the flag untouched.
     */
    public void onFriendAdded(Friend friend) {
        if (friend != null) {
            message.setIsAccept(true);
            adapter.notifyDataSetChanged();
            RequestMessageDbManager.getInstance(adapter.mContext).addRequestMessage(message);
            InfoStore.getInstance(adapter.mContext).putBoolean("friend_data_changed", true);
        }
    }

    @Override
    public void onError(String error) {
        CommonUtil.showToastText(adapter.mContext, adapter.mContext.getString(
                R.string.error_request_message_expired));
        CacheManager.getInstance(adapter.mContext).deleteRequestMessage(message);
        System.out.println((new StringBuilder("API REQUEST ERROR: ")).append(error).toString());
    }

    @Override
    public void onSuccess(Object o) {
        // The cast expects the API to deliver a Friend here; any other type throws
        // ClassCastException.
        onFriendAdded((Friend)o);
    }
}
