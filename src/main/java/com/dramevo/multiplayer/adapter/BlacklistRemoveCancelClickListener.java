package com.dramevo.multiplayer.adapter;

import android.view.View;

import com.dramevo.multiplayer.view.CommonDialog;

/**
 * Cancel button of the blacklist removal dialog; it dismisses the dialog and leaves the blacklist
 * entry untouched.
 */
class BlacklistRemoveCancelClickListener implements View.OnClickListener {
    final BlacklistAdapter adapter;
    final CommonDialog dialogHolder;

    BlacklistRemoveCancelClickListener(BlacklistAdapter blacklistAdapter, CommonDialog commonDialog) {
        this.adapter = blacklistAdapter;
        this.dialogHolder = commonDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialogHolder.getDialog().dismiss();
    }
}
