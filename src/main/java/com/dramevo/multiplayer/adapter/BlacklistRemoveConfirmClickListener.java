package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.webapi.WebApi;

/**
 * Confirm button of the blacklist removal dialog; it sends the delete request for this user.
 */
class BlacklistRemoveConfirmClickListener implements View.OnClickListener {
    final BlacklistAdapter adapter;
    final Black black;
    final CommonDialog dialogHolder;

    BlacklistRemoveConfirmClickListener(BlacklistAdapter blacklistAdapter, Black black, CommonDialog commonDialog) {
        this.adapter = blacklistAdapter;
        this.black = black;
        this.dialogHolder = commonDialog;
    }

    @Override
    public void onClick(View v) {
        // getUserId() is unboxed here, so a null user id throws before any request is sent.
        WebApi.deleteBlacklist(this.adapter.mContext, this.black.getUserId().longValue(), new BlacklistRemoveListener(this));
        // The dialog closes right after the request starts, without waiting for the result.
        this.dialogHolder.getDialog().dismiss();
    }
}
