/*
 * Handles the result of the follow task that HistoryAdapter.toggleFollow starts for a player who
 * is not yet followed. postDate casts the result to String, flags the row as followed, saves it
 * through the adapter's CacheManager and then logs the response. No error path is declared here.
 */
package com.dramevo.multiplayer.adapter;

import android.util.Log;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.interfaces.DataPostCallback;

class FollowCallback implements DataPostCallback {
    final HistoryAdapter outer;
    final HistoryInto historyItem;

    FollowCallback(HistoryAdapter outer, HistoryInto historyItem) {
        this.outer = outer;
        this.historyItem = historyItem;
    }

    public void handleSuccess(String data) {
        // The local follow flag changes only here, so the dialog text switches to "quit follow"
        // only after the task reports back.
        this.historyItem.setIsFollow(true);
        outer.dataManager.saveHistoryInto(this.historyItem);
        Log.e("HistoryAdapter", data == null ? "null" : data);
    }

    @Override
    public void postDate(Object object) {
        handleSuccess((String) object);
    }
}
