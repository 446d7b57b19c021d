/*
 * Handles the posted result of a friend deletion for the confirm listener. handleResult first
 * closes that listener's dialog. Only on the exact string "OK" does it set the friend_data_changed
 * flag in InfoStore and remove the row at the stored position; any other result only closes the
 * dialog.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;

import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.dramevo.multiplayer.util.InfoStore;

class DeleteFriendResultListener implements DataPostCallback {
    final DeleteFriendConfirmClickListener clickListener;

    DeleteFriendResultListener(DeleteFriendConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void handleResult(String result) {
        this.clickListener.dialogHolder.getDialog().dismiss();
        if ("OK".equals(result)) {
            InfoStore.getInstance(this.clickListener.adapter.mContext).putBoolean("friend_data_changed", true);
            this.clickListener.adapter.removeItem(this.clickListener.position);
            Context mContext = this.clickListener.adapter.mContext;
        }
    }

    @Override
    public void postDate(Object result) {
        handleResult((String) result);
    }
}
