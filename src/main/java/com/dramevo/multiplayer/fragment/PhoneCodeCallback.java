/*
 * Handles the reply to a phone verification code request from MobilePhoneFragment. A result
 * containing "OK" starts the shared CountDown. Any other result or error shows a failure toast and
 * enables the get-code button again. An error containing "4005" opens a prompt dialog instead of
 * the toast. Once the fragment is detached, nothing is done.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.CountDown;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class PhoneCodeCallback implements ApiCallback {
    final MobilePhoneFragment fragment;

    PhoneCodeCallback(MobilePhoneFragment fragment) {
        this.fragment = fragment;
    }

    public void handleSendResult(String code) {
        if (!this.fragment.isAdded()) {
            return;
        }
        if (code.contains("OK")) {
            // On success the button stays disabled.
            CountDown.getInstance(this.fragment.activity).start();
        } else {
            CommonUtil.showToastText(this.fragment.activity, this.fragment.getString(R.string.sendFailure));
            this.fragment.getCodeButton.setEnabled(true);
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleSendResult((String) result);
    }

    @Override
    public void onError(String jsonnullstr) {
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.getCodeButton.setEnabled(true);
        if (jsonnullstr != null && jsonnullstr.contains("4005")) {
            this.fragment.showPromptDialog(this.fragment.getString(R.string.notSetPhone));
        } else {
            CommonUtil.showToastText(this.fragment.activity, this.fragment.getString(R.string.sendFailure));
        }
    }
}
