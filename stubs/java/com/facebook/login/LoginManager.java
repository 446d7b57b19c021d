package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager. A sign-in service is not rebuilt here: a login
 * refuses (onError) unless a test has signed a user in with signIn(token), and answers the
 * registered callback at once.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static AccessToken signedIn;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static void signIn(AccessToken token) {
        signedIn = token;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Answers at once, ignoring permissions; the SDK answers only after its login activity.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken token = signedIn;
        if (callback == null) {
            return;
        }
        if (token == null) {
            callback.onError(new FacebookException("Facebook login is not available"));
        } else {
            callback.onSuccess(new LoginResult(token));
        }
    }
}
