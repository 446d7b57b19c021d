/*
 * Handles the outcome of an invite request started by FloatInviteClickListener. On success it
 * marks the invite as sent, refreshes the adapter so the row rebinds with a disabled button, and
 * shows a toast. On error it re-enables the clicked button and shows a failure toast.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;

import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class FloatInviteResultListener implements ApiCallback {
    final FloatInviteClickListener clickListener;

    FloatInviteResultListener(FloatInviteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onInviteSuccess(String result) {
        Context mContext = this.clickListener.adapter.mContext;
        this.clickListener.invite.setIsSend(true);
        this.clickListener.adapter.notifyDataSetChanged();
        CommonUtil.showToastText(this.clickListener.adapter.mContext, this.clickListener.adapter.mContext.getString(R.string.inviteSendSuccessful));
    }

    @Override
    public void onError(String e) {
        // Re-enabling the button lets the user try again; the invite's send flag is left
        // unchanged.
        this.clickListener.button.setEnabled(true);
        Context mContext = this.clickListener.adapter.mContext;
        CommonUtil.showToastText(this.clickListener.adapter.mContext, this.clickListener.adapter.mContext.getString(R.string.inviteSendFailure));
    }

    @Override
    public void onSuccess(Object object) {
        onInviteSuccess((String) object);
    }
}
