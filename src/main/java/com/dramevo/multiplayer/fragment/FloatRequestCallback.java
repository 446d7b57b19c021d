/*
 * Receives request messages fetched for FloatRequestFragment and can first clear the local message
 * database. It then saves the new messages and redraws the list from local storage. Success and
 * error both stop the pull-to-refresh spinner.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.ApiCallback;

import java.util.List;

class FloatRequestCallback implements ApiCallback<List<RequestMessage>> {

    final FloatRequestFragment fragment;
    final boolean clearOld;

    /**
     * Forms part of the InfoStore key that records when messages last arrived, so each sinceTime
     * value keeps its own timestamp.
     */
    final long sinceTime;

    FloatRequestCallback(FloatRequestFragment floatRequestFragment, boolean z, long j) {
        this.fragment = floatRequestFragment;
        this.clearOld = z;
        this.sinceTime = j;
    }

    public void onMessagesLoaded(List<RequestMessage> list) {
        this.fragment.refreshLayout.setRefreshing(false);
        this.fragment.firstLoad = true;
        // Clearing happens before the empty check. A clearOld refresh that returns no messages
        // therefore leaves the local store empty and does not redraw the list.
        if (this.clearOld) {
            RequestMessageDbManager.getInstance(this.fragment.context).removeMsgDb();
        }
        if (list != null && list.size() > 0) {
            InfoStore.getInstance(this.fragment.context.getApplicationContext()).putLong("lastTimeNewMessageList" + this.sinceTime,
                    System.currentTimeMillis());
            fragment.saveRequests(list);
            this.fragment.showLocalRequests();
        }
    }

    @Override
    public void onSuccess(List<RequestMessage> t) {
        onMessagesLoaded(t);
    }

    @Override
    public void onError(String errorMessage) {
        this.fragment.refreshLayout.setRefreshing(false);
    }

}
