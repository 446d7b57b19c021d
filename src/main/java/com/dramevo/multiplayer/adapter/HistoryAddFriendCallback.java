/*
 * Handles the reply to a friend request sent from a history row. On success it marks the row as a
 * friend, saves it through the adapter's CacheManager and shows the request-sent toast. Both paths
 * log only whether the value was null ("null" or "unNull"), never its content.
 */
package com.dramevo.multiplayer.adapter;

import android.util.Log;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class HistoryAddFriendCallback implements ApiCallback {
    final HistoryAdapter outer;
    final HistoryInto historyItem;

    HistoryAddFriendCallback(HistoryAdapter outer, HistoryInto historyItem) {
        this.outer = outer;
        this.historyItem = historyItem;
    }

    public void handleSuccess(String data) {
        Log.e("HistoryAdapter", data == null ? "null" : "unNull");
        // The friend flag is set once the request is sent, so the dialog hides its friend button
        // for this row from then on.
        this.historyItem.setIsFriend(true);
        outer.dataManager.saveHistoryInto(this.historyItem);
        CommonUtil.showToastText(outer.mContext, outer.mContext.getString(R.string.friend_manage_send_request_success));
    }

    @Override
    public void onError(String msg) {
        // The error is only logged, so the row's flags stay as they were.
        Log.e("HistoryAdapter", msg == null ? "null" : "unNull");
    }

    @Override
    public void onSuccess(Object object) {
        handleSuccess((String) object);
    }
}
