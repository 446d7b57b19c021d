/*
 * Completes a login that needed registration first. When the register manager reports success, it
 * logs new-user analytics and closes the account activity the same way the login callback does. On
 * failure it shows a registration-failed toast and the activity stays open.
 */
package com.dramevo.multiplayer.activity;

import android.content.Intent;

import com.dramevo.multiplayer.advert.RegisterManager;
import com.dramevo.multiplayer.util.CommonUtil;
import com.dramevo.multiplayer.util.Logger;
import com.dramevo.multiplayer.util.NewUserUtil;
import com.nehtener.minemultiplayer.R;

class LoginRequestListener implements RegisterManager.RegisterListener {
    final LoginResultCallback parent;

    LoginRequestListener(LoginResultCallback outer) {
        this.parent = outer;
    }

    @Override
    public void onSuccess() {
        // Per-provider events are logged only for new users, and only for the three named login
        // types. Any other type logs just the generic event.
        if (NewUserUtil.checkNewUser()) {
            // newregister-login-success
            Logger.log("Newloginandregistersuccess");
            switch (parent.loginType) {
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

        // With the boolean "logout" extra set, the home screen is started directly. Otherwise the
        // caller receives result code 100000 with an empty intent.
        if (parent.activity.getIntent().getBooleanExtra("logout", false)) {
            parent.activity.startActivity(new Intent(parent.activity.context,
                    HomeActivity.class));
            parent.activity.finish();
        } else {
            Intent intent = new Intent();
            parent.activity.setResult(100000, intent);
            parent.activity.finish();
        }
    }

    @Override
    public void onFailure() {
        CommonUtil.showToastText(parent.activity.context,
                parent.activity.context.getString(R.string.other_register_failure));
    }
}
