/*
 * Receives the result of an email association request started from EmailSubmitClickListener and
 * reaches the fragment through that listener. On success it closes the progress dialog and opens
 * SpringboardActivity with the email and the fragment's reset-password flag. On error it closes
 * the dialog and shows a toast chosen from the server's error code.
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

class EmailAssociateCallback implements ApiCallback<String> {

    final EmailSubmitClickListener outer;
    final CommonDialog dialog;
    final String email;

    EmailAssociateCallback(EmailSubmitClickListener submitListener, CommonDialog commonDialog, String str) {
        this.outer = submitListener;
        this.dialog = commonDialog;
        this.email = str;
    }

    /**
     * The string result is ignored. springboardType 20 and the associateEmail title are fixed
     * here, and EmailBindCallback builds the same extras.
     */
    public void onAssociateSuccess(String str) {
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
        this.dialog.dismiss();
        try {
            // No toast is shown once the fragment is detached, because getString needs an attached
            // fragment.
            if (this.outer.fragment.isAdded()) {
                // errorMessage must be the JSON of a ResponseError. Text that does not parse, or a
                // null result, makes this throw, and the error then passes silently.
                ResponseError responseError = new Gson().fromJson(errorMessage, ResponseError.class);
                String message = responseError.getMessage();
                switch (responseError.getCode()) {
                    case 4010:
                        message = this.outer.fragment.getString(R.string.email_not_associate);
                        break;
                    case 4011:
                        message = this.outer.fragment.getString(R.string.email_not_verified);
                        break;
                    case 4012:
                        message = this.outer.fragment.getString(R.string.email_invalid);
                        break;
                }
                CommonUtil.showToastText(this.outer.fragment.context, message);
            }
        } catch (Exception e) {
        }
    }

}
