/*
 * Handles the server's answer when UpdateUserInfoFragment submits profile data, and the fragment's
 * mode chooses the handling. In mode 1 the returned profile fields are copied into AccountCenter
 * and saved, then the screen closes. In modes 0 and 3 the returned User is written to a local file
 * as JSON, the app is started through WebApi, and the activity finishes with result code 12306.
 * Every success and error path re-enables the confirm button.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.PingUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

class UpdateUserInfoCallback implements ApiCallback<User> {

    final UpdateUserInfoFragment fragment;
    /**
     * Passed to PingUtil with the "register" success log; errors do not use it.
     */
    final long timestamp;

    UpdateUserInfoCallback(UpdateUserInfoFragment updateUserInfoFragment, long j) {
        this.fragment = updateUserInfoFragment;
        this.timestamp = j;
    }

    @Override
    public void onSuccess(User t) {
        this.onUserResult(t);
    }

    public void onUserResult(User user) {
        if (user != null) {
            // The register success ping is sent for every non-null user, whatever the mode.
            PingUtil.sendDelayedLog("Web Server", "register", "success", timestamp);
            switch (this.fragment.mode) {
                case 1:
                    // Only picture URL, birthday, nickname, sex and details are copied; the other
                    // AccountCenter fields stay as they were.
                    AccountCenter object = AccountCenter.getObject();
                    object.setPicUrl(user.getPicUrl());
                    object.setBirthday(user.getBirthday());
                    object.setNickName(user.getNickName());
                    object.setSex(user.getSex());
                    object.setDetails(user.getDetails());
                    AccountCenter.saveUserInfo(this.fragment.context);
                    if (this.fragment.isAdded()) {
                        CommonUtil.showToastText(this.fragment.context, this.fragment.getString(R.string.net_info_update_success));
                    }
                    // When the fragment is detached, getActivity returns null, so the context is
                    // cast to Activity and finished instead; this requires the context to be an
                    // Activity.
                    if (this.fragment.getActivity() != null) {
                        this.fragment.getActivity().finish();
                        break;
                    } else {
                        ((Activity) this.fragment.context).finish();
                        break;
                    }
                case 0:
                case 3:
                    try {
                        // 0 means the registered user was stored
                        if (FileUtil.saveUserInfo(this.fragment.context, new Gson().toJson(user)) == 0) {
                            if (this.fragment.isAdded()) {
                                CommonUtil.showToastText(this.fragment.context, this.fragment.context.getString(R.string.other_register_success));
                            }
                            WebApi.startApp(this.fragment.context);
                            Intent intent = new Intent();
                            ((Activity) this.fragment.context).setResult(12306, intent);
                            ((Activity) this.fragment.context).finish();
                            break;
                        }
                        if (this.fragment.isAdded()) {
                            CommonUtil.showToastText(this.fragment.context, this.fragment.context.getString(R.string.other_register_failure));
                            break;
                        }
                    } catch (Exception e) {
                        break;
                    }
            }
        }
        // Runs after the switch, including for a null user or a mode other than 0, 1 or 3, so the
        // button becomes usable again.
        this.fragment.sureButton.setEnabled(true);
    }

    @Override
    public void onError(String errorMessage) {
        this.fragment.sureButton.setEnabled(true);
        switch (this.fragment.mode) {
            case 0:
            case 3:
                // The server reports a taken nickname with the text "nikeName exist", which gets
                // its own toast. Any other error shows the mode's failure message.
                if (errorMessage != null && errorMessage.contains("nikeName exist")) {
                    if (this.fragment.isAdded()) {
                        CommonUtil.showToastText(this.fragment.context, this.fragment.context.getString(R.string.net_nickname_exist));
                        return;
                    }
                    return;
                } else if (this.fragment.isAdded()) {
                    CommonUtil.showToastText(this.fragment.context, this.fragment.context.getString(R.string.other_register_failure));
                    return;
                } else {
                    return;
                }
            case 1:
                if (errorMessage != null && errorMessage.contains("nikeName exist")) {
                    if (this.fragment.isAdded()) {
                        CommonUtil.showToastText(this.fragment.context, this.fragment.context.getString(R.string.net_nickname_exist));
                        return;
                    }
                    return;
                } else if (this.fragment.isAdded()) {
                    CommonUtil.showToastText(this.fragment.context, this.fragment.context.getString(R.string.net_info_update_fails));
                    return;
                } else {
                    return;
                }
            // Modes other than 0, 1 and 3 show the generic update-failure toast.
            default:
                if (this.fragment.isAdded()) {
                    CommonUtil.showToastText(this.fragment.context, this.fragment.context.getString(R.string.net_info_update_fails));
                    return;
                }
                return;
        }
    }

}
