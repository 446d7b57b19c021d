/*
 * Callback for removing a blacklist entry, started from a confirm-click listener: on success it
 * asks that listener's adapter to drop the listener's black entry, and on error it shows a
 * removal-failure toast and leaves the list as it is.
 */
package com.dramevo.multiplayer.adapter;

import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class BlacklistRemoveListener implements ApiCallback {
    final BlacklistRemoveConfirmClickListener clickListener;

    BlacklistRemoveListener(BlacklistRemoveConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onRemoveSuccess(String result) {
        this.clickListener.adapter.removeBlacklist(this.clickListener.black);
    }

    @Override
    public void onError(String result) {
        CommonUtil.showToastText(this.clickListener.adapter.mContext, this.clickListener.adapter.mContext.getString(R.string.removeFailure));
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to String, so a result of any other type throws ClassCastException
        // here.
        onRemoveSuccess((String) result);
    }
}
