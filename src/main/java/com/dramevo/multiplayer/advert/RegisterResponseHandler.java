/*
 * Handles the server's reply to RegisterManager's request. A success saves the user as JSON and
 * starts the app before notifying the manager's listener. A taken-name error makes the manager
 * resend with a new random name.
 */
package com.dramevo.multiplayer.advert;

import android.content.Context;

import com.google.gson.Gson;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.PingUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApi;

class RegisterResponseHandler implements ApiCallback {
    final RegisterManager manager;
    final long startTime;
    final Context context;

    RegisterResponseHandler(RegisterManager manager, long startTime, Context context) {
        this.manager = manager;
        this.startTime = startTime;
        this.context = context;
    }

    @Override
    public void onError(String error) {
        // Each retry draws a new random suffix, and this repeats for as long as the server reports
        // the name taken.
        if (error != null && error.contains("nikeName exist")) {
            manager.generateNicknameAndRegister();
        }else {
            manager.listener.onFailure();
        } 
    }

    @Override
    public void onSuccess(Object item) {
        handleUser((User)item);
    }
    
	public void handleUser(User resultData) {
        Context ctx = this.context;
        // A null user reaches neither listener method.
        if (resultData != null) {
            PingUtil.sendDelayedLog("Web Server", "register", "success", startTime);
            try {
                Gson gson = new Gson();
                // A save result other than 0 counts as failure, and WebApi.startApp runs only on
                // success.
                if (FileUtil.saveUserInfo(ctx, gson.toJson(resultData)) == 0) {
                    WebApi.startApp(ctx);
                    manager.listener.onSuccess();
                } else {
                    manager.listener.onFailure();
                }
            } catch (Exception e) {
                manager.listener.onFailure();
                ctx = context;
            }
        }
	}
}
