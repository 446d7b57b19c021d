/*
 * Handles the password-change response for UpdatePasswordFragment. It re-enables the confirm
 * button in every case and shows a result toast only while the fragment is attached.
 */
package com.dramevo.multiplayer.fragment;

import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class UpdatePasswordCallback implements ApiCallback<String> {
    final UpdatePasswordFragment fragment;

    UpdatePasswordCallback(UpdatePasswordFragment updatePasswordFragment) {
        this.fragment = updatePasswordFragment;
    }

    public void onPasswordUpdated(String str) {
        this.fragment.sureButton.setEnabled(true);
        // A detached fragment gets no toast and its activity is not finished, since getActivity
        // would then return null.
        if (this.fragment.isAdded()) {
            CommonUtil.showToastText(this.fragment.context, this.fragment.context.getString(R.string.net_password_update_success));
            this.fragment.getActivity().finish();
        }
    }

    @Override
    public void onSuccess(String t) {
        onPasswordUpdated(t);
    }

    @Override
    public void onError(String errorMessage) {
        this.fragment.sureButton.setEnabled(true);
        if (this.fragment.isAdded()) {
            // Any error text containing "1001" shows the wrong-password message; other text, or
            // null, shows the generic failure message.
            if (errorMessage != null && errorMessage.contains("1001")) {
                CommonUtil.showToastText(this.fragment.context, this.fragment.context.getString(R.string.net_password_error));
            } else {
                CommonUtil.showToastText(this.fragment.context, this.fragment.context.getString(R.string.changePasswordFailure));
            }
        }
    }
}
