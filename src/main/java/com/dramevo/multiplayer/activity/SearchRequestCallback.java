/*
 * Handles the reply to a friend request sent from the search screen. Success shows a request-sent
 * toast, and an error is only logged.
 */
package com.dramevo.multiplayer.activity;

import android.util.Log;

import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class SearchRequestCallback implements ApiCallback {
    final SearchActivity activity;

    SearchRequestCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        onRequestSent((String) o);
    }

    public void onRequestSent(String result) {
        // Only whether the reply is null gets logged. The toast appears either way.
        Log.e("SearchActivity", result == null ? "null" : "unNull");
        CommonUtil.showToastText(activity.context,
                activity.context.getString(R.string.friend_manage_send_request_success));
    }

    @Override
    public void onError(String err) {
        Log.e("SearchActivity", err == null ? "null" : err);
    }
}
