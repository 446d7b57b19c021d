/*
 * IUiListener used by QQShareActivity.shareImageToQzone; it shows the cancel or success toast
 * before finishing the activity, the reverse order of the other two share listeners.
 */
package com.dramevo.multiplayer.wxapi;

import android.util.Log;

import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareToastFirstListener implements IUiListener {
    final QQShareActivity activity;

    QQShareToastFirstListener(final QQShareActivity activity) {
        this.activity = activity;
    }

    public void onCancel() {
        CommonUtil.showToastText(this.activity.hostContext, this.activity.hostContext.getString(R.string.quitShareSuccess));
        this.activity.finish();
    }

    public void onComplete(final Object o) {
        CommonUtil.showToastText(this.activity.hostContext, this.activity.hostContext.getString(R.string.floatShareSuccess));
        this.activity.finish();
    }

    public void onError(final UiError uiError) {
        // On error the message is logged under FloatFocusView and no toast is shown before the
        // activity finishes.
        Log.e("FloatFocusView", uiError.errorMessage);
        this.activity.finish();
    }
}
