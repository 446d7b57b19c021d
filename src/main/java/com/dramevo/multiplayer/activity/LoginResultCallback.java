/*
 * Handles the web server's reply to a third-party login for the account activity. A user with code
 * 0 is saved locally as JSON, and the activity then closes either into the home screen or back to
 * its caller. Any other code passes the user id, token and auth source to a register manager,
 * whose listener finishes the same way. The start time feeds a timing log, and the login type
 * selects which new-user event is logged.
 */
package com.dramevo.multiplayer.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.dramevo.multiplayer.advert.RegisterManager;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.dramevo.multiplayer.util.PingUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.nehtener.minemultiplayer.R;

class LoginResultCallback implements ApiCallback {
    final AccountActivity activity;
    final long startTime;
    /**
     * loginType is matched against "google", "facebook" and "twitter". authSource is used only for
     * registration.
     */
    final String loginType, authSource;

    LoginResultCallback(AccountActivity activity,
                        long startTime, String loginType, String authSource) {
        this.activity = activity;
        this.startTime = startTime;
        this.loginType = loginType;
        this.authSource = authSource;
    }

    public void handleLoginResult(User user) {
        if (user != null) {
            // The timing log is sent for any non-null user, even when its code later sends it to
            // registration.
            PingUtil.sendDelayedLog("Web Server", "login",
                    "success", startTime);
            if (user.getCode() == 0) {
                // A save result of 0 counts as success. Any other value shows the
                // registration-failure toast and keeps the activity open.
                if (FileUtil.saveUserInfo(activity.context, new Gson().toJson(user)) == 0) {
                    CommonUtil.showToastText(activity.context,
                            activity.getString(R.string.other_login_success));

                    if (NewUserUtil.checkNewUser()) {
                        // newregister-login-success
                        Logger.log("Newloginandregistersuccess");
                        switch (loginType) {
                            case "google":
                                Logger.log("Newgoogleloginsuccess");
                                break;
                            case "facebook":
                                Logger.log("Newfacebookloginsuccess");
                                break;
                            case "twitter":
                                Logger.log("Newtwitterloginsuccess");
                                break;
                        }
                    }

                    // With the "logout" extra set, home is launched directly. Otherwise result
                    // code 100000 goes back to the caller.
                    if (activity.getIntent().getBooleanExtra("logout", false)) {
                        activity.startActivity(new Intent(activity.context,
                                HomeActivity.class));
                        activity.finish();
                    } else {
                        Intent intent = new Intent();
                        activity.setResult(100000, intent);

                        activity.finish();
                    }
                } else {
                    CommonUtil.showToastText(activity.context,
                            activity.getString(R.string.other_register_failure));
                }
            } else {
                // Every nonzero code goes through registration, with the user id turned into a
                // string.
                RegisterManager manager = new RegisterManager(activity, user.getUserId() + "", user.getToken(), authSource);
                manager.register(new LoginRequestListener(LoginResultCallback.this));
            }
        } else {
            CommonUtil.showToastText(activity.context,
                    activity.getString(R.string.other_register_failure));
        }
    }

    @Override
    public void onError(String err) {
        CommonUtil.showToastText(activity.context,
                activity.getString(R.string.other_login_fails));
    }

    @Override
    public void onSuccess(Object o) {
        handleLoginResult((User) o);
    }
}
