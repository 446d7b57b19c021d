/*
 * Handles the outcome of a login request made from a LoginFragment. On success the returned User
 * is turned into JSON with Gson and saved through FileUtil. If the save returns 0, the app is
 * started, a background task is queued, and the hosting activity either opens HomeActivity or
 * finishes with result code 100000. On error, the message text is searched for known codes to pick
 * a toast. Every path ends by enabling the login button again.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.loader.LoadBlacklistAndUploadCacheTask;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.util.PingUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;
import com.nehtener.minemultiplayer.R;

class LoginResultCallback implements ApiCallback {
    final LoginFragment fragment;
    /**
     * Start time passed to PingUtil.sendDelayedLog along with the login outcome.
     */
    final long startTime;

    LoginResultCallback(LoginFragment fragment, long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    public void handleLoginResult(User user) {
        // Runs before the null check, so a success is logged even when user is null.
        PingUtil.sendDelayedLog("Web Server", "login", "success", this.startTime);
        if (user != null) {
            // Only a return of 0 counts as saved; any other value shows the failure toast.
            if (FileUtil.saveUserInfo(this.fragment.context, new Gson().toJson(user)) == 0) {
                Intent intent;
                // getString needs the fragment attached to an activity, so the toast is skipped
                // once it is detached.
                if (this.fragment.isAdded()) {
                    CommonUtil.showToastText(this.fragment.context, this.fragment.getString(R.string.other_login_success));
                }
                if (NewUserUtil.checkNewUser()) {
                    Logger.log("Newloginandregistersuccess");
                    Logger.log("Newappaccountloginsuccess");
                }
                WebApi.startApp(this.fragment.context);
                // executeOnExecutor returns at once, so the activity can finish while the task
                // runs on AsyncTask's shared pool.
                new LoadBlacklistAndUploadCacheTask(this.fragment.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                // fragment.context must be an Activity here. If the "logout" extra is true,
                // HomeActivity is opened; if it is false or absent, result 100000 goes back to the
                // caller.
                if (((Activity) this.fragment.context).getIntent().getBooleanExtra("logout", false)) {
                    this.fragment.startActivity(new Intent(this.fragment.context, HomeActivity.class));
                    ((Activity) this.fragment.context).finish();
                } else {
                    intent = new Intent();
                    ((Activity) this.fragment.context).setResult(100000, intent);
                    ((Activity) this.fragment.context).finish();
                }
            } else if (this.fragment.isAdded()) {
                CommonUtil.showToastText(this.fragment.context, this.fragment.getString(R.string.other_login_fails));
            }
        } else if (this.fragment.isAdded()) {
            CommonUtil.showToastText(this.fragment.context, this.fragment.getString(R.string.other_login_fails));
        }
        // Enabling the button here covers a successful save, a failed save and a null user alike.
        this.fragment.loginButton.setEnabled(true);
    }

    @Override
    public void onSuccess(Object result) {
        handleLoginResult((User) result);
    }

    @Override
    public void onError(String jsonnullstr) {
        // A null message can't be searched, so it gets the generic failure toast before any
        // contains() call.
        if (jsonnullstr == null) {
            this.fragment.loginButton.setEnabled(true);
            if (this.fragment.isAdded()) {
                CommonUtil.showToastText(this.fragment.context, this.fragment.getString(R.string.other_login_fails));
            }
        } else if (jsonnullstr.contains("1001")) {
            if (this.fragment.isAdded()) {
                CommonUtil.showToastText(this.fragment.context, this.fragment.getString(R.string.net_password_error));
            }
            this.fragment.loginButton.setEnabled(true);
        } else if (jsonnullstr.contains("1002")) {
            if (this.fragment.isAdded()) {
                CommonUtil.showToastText(this.fragment.context, this.fragment.getString(R.string.net_user_not_exist));
            }
            this.fragment.loginButton.setEnabled(true);
        } else {
            if (this.fragment.isAdded()) {
                CommonUtil.showToastText(this.fragment.context, this.fragment.getString(R.string.other_login_fails));
            }
            this.fragment.loginButton.setEnabled(true);
        }
    }
}
