/*
 * Handles the result of the unfollow task (code 3) that HistoryAdapter.toggleFollow starts for a
 * followed player. postDate casts the result to String, logs it (a null result is logged as
 * "null"), clears the follow flag and saves the row through the adapter's CacheManager.
 */
package com.dramevo.multiplayer.adapter;

import android.util.Log;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.interfaces.DataPostCallback;

class UnfollowCallback implements DataPostCallback {
    final HistoryAdapter outer;
    final HistoryInto historyItem;

    UnfollowCallback(HistoryAdapter outer, HistoryInto historyItem) {
        this.outer = outer;
        this.historyItem = historyItem;
    }

    public void handleSuccess(String data) {
        Log.e("HistoryAdapter", data == null ? "null" : data);
        // Clearing the flag makes the next toggleFollow start the follow task instead.
        this.historyItem.setIsFollow(false);
        outer.dataManager.saveHistoryInto(this.historyItem);
    }

    @Override
    public void postDate(Object object) {
        handleSuccess((String) object);
    }
}
