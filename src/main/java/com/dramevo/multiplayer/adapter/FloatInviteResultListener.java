package com.dramevo.multiplayer.adapter;

import android.content.Context;

import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

/**
 * Result of an invite request; marks the invite as sent on success.
 */
class FloatInviteResultListener implements ApiCallback {
    final FloatInviteClickListener this$1;

    FloatInviteResultListener(FloatInviteClickListener this$1) {
        this.this$1 = this$1;
    }

    public void onInviteSuccess(String result) {
        Context mContext = this.this$1.adapter.mContext;
        // The item itself is updated and the list redrawn, so the rebind shows the disabled sent
        // state.
        this.this$1.invite.setIsSend(true);
        this.this$1.adapter.notifyDataSetChanged();
        CommonUtil.showToastText(this.this$1.adapter.mContext, this.this$1.adapter.mContext.getString(R.string.inviteSendSuccessful));
    }

    @Override
    public void onError(String e) {
        // Enables the button again so the user can retry after a failure.
        this.this$1.button.setEnabled(true);
        Context mContext = this.this$1.adapter.mContext;
        CommonUtil.showToastText(this.this$1.adapter.mContext, this.this$1.adapter.mContext.getString(R.string.inviteSendFailure));
    }

    @Override
    public void onSuccess(Object object) {
        onInviteSuccess((String) object);
    }
}
