/*
 * Opens the user-info dialog fragment for a history entry. It does so by building a Friend from
 * the entry's stored fields. The fragment gets the AccountCenter user id and is tagged with the
 * entry's game user id.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.fragment.UserInfoFragment;
import com.dramevo.multiplayer.models.Friend;

class HistoryUserInfoClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    final HistoryInto history;

    HistoryUserInfoClickListener(HistoryAdapter historyadapter, HistoryInto historyinto) {
        adapter = historyadapter;
        history = historyinto;
    }

    @Override
    public void onClick(View view) {
        // HistoryInto is not a Friend, so its friend, black, follow, picture, nickname and sex
        // fields are copied one by one into a new Friend.
        Friend friend = new Friend();
        friend.setIsFriend(history.getIsFriend());
        friend.setBlack(history.getIsBlack());
        friend.setFollow(history.getIsFollow());
        friend.setPicUrl(history.getPicUrl());
        // Details are set to an empty string because the history entry has no such field to copy.
        friend.setDetails("");
        friend.setNickName(history.getNickName());
        friend.setSex(history.getSex());
        // The game user id serves as the user id here, and also as the fragment tag below.
        friend.setUserId(history.getGameUserId());
        UserInfoFragment.newInstance(friend, AccountCenter.NewInstance().getUserId() + "").
                show(((AppCompatActivity) adapter.mContext).getSupportFragmentManager(),
                        String.valueOf(history.getGameUserId()));
    }
}
