/*
 * IUiListener used by QQShareActivity.shareToQQ: on every outcome it finishes the activity first,
 * then shows a cancel or success toast through hostContext.
 */
package com.dramevo.multiplayer.wxapi;

import android.util.Log;

import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareFinishFirstListener implements IUiListener {
    final QQShareActivity activity;

    QQShareFinishFirstListener(final QQShareActivity activity) {
        this.activity = activity;
    }

    public void onCancel() {
        this.activity.finish();
        CommonUtil.showToastText(this.activity.hostContext, this.activity.hostContext.getString(R.string.quitShareSuccess));
    }

    public void onComplete(final Object o) {
        this.activity.finish();
        CommonUtil.showToastText(this.activity.hostContext, this.activity.hostContext.getString(R.string.floatShareSuccess));
    }

    public void onError(final UiError uiError) {
        this.activity.finish();
        // Errors get no toast; only the message is logged under the tag FloatFocusView.
        Log.e("FloatFocusView", uiError.errorMessage);
    }
}
