/*
 * Handles the reply to a request that puts a history player on the blacklist. On success it logs
 * the response, marks the row as blacklisted and saves it through the adapter's CacheManager. On
 * error it only logs. onSuccess casts its result to String, so a result of another type throws
 * ClassCastException.
 */
package com.dramevo.multiplayer.adapter;

import android.util.Log;

import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.webapi.ApiCallback;

class AddBlacklistCallback implements ApiCallback {
    final HistoryAdapter outer;
    final HistoryInto historyItem;

    AddBlacklistCallback(HistoryAdapter outer, HistoryInto historyItem) {
        this.outer = outer;
        this.historyItem = historyItem;
    }

    public void handleSuccess(String data) {
        // Log.e needs a non-null message, so a null data is logged as "null".
        Log.e("HistoryAdapter", String.valueOf(data));
        // The flag is set on the shared row object before saving, so the adapter's list sees the
        // change even without a reload.
        this.historyItem.setIsBlack(true);
        outer.dataManager.saveHistoryInto(this.historyItem);
    }

    @Override
    public void onError(String errorInfo) {
        Log.e("HistoryAdapter", errorInfo);
    }

    @Override
    public void onSuccess(Object object) {
        handleSuccess((String) object);
    }
}
