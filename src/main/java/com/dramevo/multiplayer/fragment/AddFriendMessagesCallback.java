/*
 * Handles the result of a request-message fetch for the add-friend screen. onSuccess casts the
 * payload to a list and passes it to onMessagesLoaded. That method stops the refresh spinner,
 * optionally wipes the local message table, then stores, timestamps and redisplays any messages
 * received. onError only logs and stops the spinner, so stored messages stay as they were.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;
import com.dramevo.multiplayer.util.InfoStore;
import com.dramevo.multiplayer.webapi.ApiCallback;

import java.util.List;

class AddFriendMessagesCallback implements ApiCallback {

    final AddFriendFragment addFriendFragment;
    final boolean clearDb;
    final long userId;

    AddFriendMessagesCallback(AddFriendFragment fragment, boolean clearDb, long userId)
    {
        addFriendFragment = fragment;
        this.clearDb = clearDb;
        this.userId = userId;
    }

    public void onMessagesLoaded(List<RequestMessage> objects)
    {
        addFriendFragment.mRefreshLayout.setRefreshing(false);
        addFriendFragment.mFirstLoad = true;
        // The wipe runs before saveMessages, so a full reload replaces the old rows instead of
        // being deleted along with them. With a null or empty result the table is still cleared,
        // but the list is not refreshed.
        if (clearDb)
        {
            RequestMessageDbManager.getInstance(addFriendFragment.mContext).removeMsgDb();
        }
        if (objects != null && objects.size() > 0)
        {
            InfoStore.getInstance(addFriendFragment.mContext.getApplicationContext()).putLong("lastTimeNewMessageList" + userId, System.currentTimeMillis());
            addFriendFragment.saveMessages(objects);
            addFriendFragment.refreshList();
        }
    }

    @Override
    public void onError(String msg)
    {
        System.out.println((new StringBuilder("API REQUEST ERROR: ")).append(msg).toString());
        addFriendFragment.mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(Object obj)
    {
        onMessagesLoaded((List)obj);
    }
}
