/*
 * Handles the result of an email bind request from EmailSubmitClickListener. Success closes the
 * dialog and opens SpringboardActivity with the same extras EmailAssociateCallback sends. Failure
 * closes the dialog and shows a toast chosen by error code.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;

import com.google.gson.Gson;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.entity.ResponseError;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.view.CommonDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class EmailBindCallback implements ApiCallback<String> {

    final EmailSubmitClickListener outer;
    final CommonDialog dialog;
    final String email;

    EmailBindCallback(EmailSubmitClickListener outer, CommonDialog dialog, String email) {
        this.outer = outer;
        this.dialog = dialog;
        this.email = email;
    }

    /**
     * The server's string result is not used; only the email captured at construction and the
     * fragment's isResetPwd flag go into the intent.
     */
    public void onAssociateSuccess(String arg0) {
        this.dialog.dismiss();
        Intent intent = new Intent(this.outer.fragment.context, SpringboardActivity.class);
        intent.putExtra("springboardType", 20);
        intent.putExtra("nickName", this.outer.fragment.getString(R.string.associateEmail));
        intent.putExtra("email", this.email);
        intent.putExtra("isResetPwd", this.outer.fragment.isResetPwd);
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(67108864);
        this.outer.fragment.context.startActivity(intent);
    }

    @Override
    public void onSuccess(String t) {
        onAssociateSuccess(t);
    }

    @Override
    public void onError(String errorMessage) {
        // The dialog is closed before parsing, so it goes away even when parsing fails.
        this.dialog.dismiss();
        try {
            // Parsing needs ResponseError JSON; unparsable or null text throws and is swallowed,
            // so no toast appears.
            ResponseError responseError = new Gson().fromJson(errorMessage, ResponseError.class);
            String message = responseError.getMessage();
            // Codes other than 4012 and 4013 keep the server's message text unchanged.
            switch (responseError.getCode()) {
                case 4012:
                    message = this.outer.fragment.getString(R.string.email_invalid);
                    break;
                case 4013:
                    message = this.outer.fragment.getString(R.string.email_inuse);
                    break;
            }
            CommonUtil.showToastText(this.outer.fragment.context, message);
        } catch (Exception e) {
        }
    }
}
