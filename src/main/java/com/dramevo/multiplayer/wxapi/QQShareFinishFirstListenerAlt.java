/*
 * IUiListener used by QQShareActivity.shareImageToQQ; it behaves like QQShareFinishFirstListener,
 * finishing the activity before showing the cancel or success toast through hostContext.
 */
package com.dramevo.multiplayer.wxapi;

import android.util.Log;

import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareFinishFirstListenerAlt implements IUiListener {
    final QQShareActivity shareActivity;

    QQShareFinishFirstListenerAlt(QQShareActivity activity) {
        this.shareActivity = activity;
    }

    @Override
    public void onCancel() {
        shareActivity.finish();
        CommonUtil.showToastText(shareActivity.hostContext, shareActivity.hostContext.getString(R.string.quitShareSuccess));
    }

    @Override
    public void onComplete(final Object o) {
        shareActivity.finish();
        CommonUtil.showToastText(shareActivity.hostContext, shareActivity.hostContext.getString(R.string.floatShareSuccess));
    }

    @Override
    public void onError(UiError error) {
        // Errors only finish the activity and log the message under FloatFocusView, so the user
        // sees no toast.
        shareActivity.finish();
        Log.e("FloatFocusView", error.errorMessage);
    }
}
