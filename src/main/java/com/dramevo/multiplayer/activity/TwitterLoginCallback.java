/*
 * Connects the Twitter Kit login flow to the account activity. A successful session's user id,
 * user name and auth token go to the activity's third-party login with platform "twitter".
 * Failures are logged, and only the Retrofit-level onFailure also shows a toast.
 */
package com.dramevo.multiplayer.activity;

import android.util.Log;

import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import retrofit.Response;
import retrofit.Retrofit;

class TwitterLoginCallback extends Callback<TwitterSession> {
    final TwitterLoginAction outer;

    TwitterLoginCallback(TwitterLoginAction outer) {
        this.outer = outer;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        // Any exception while reading the session or starting the login is caught and only logged,
        // so the user sees nothing.
        try {
            TwitterSession session = result.data;
            String msg = String.format("Login Success: userId: %s", session.getUserId());
            Log.d("TwitterKit", msg);

            // The numeric user id becomes a string by concatenation, e.g. 12345 becomes "12345".
            String id = session.getUserId() + "";
            String userName = session.getUserName();
            String accessToken = session.getAuthToken().token;
            String platform = "twitter";
            outer.activity.loginThirdParty(id, userName, accessToken, platform);

        } catch (Exception e) {
            Log.e("TwitterKit", "success exception");
        }
    }

    @Override
    public void failure(TwitterException e) {
        String msg = String.format("Login with Twitter failure: %s", e.getMessage());
        Log.d("TwitterKit", msg);

    }

    @Override
    public void onResponse(Response<TwitterSession> arg0, Retrofit arg1) {
        Log.d("TwitterKit", "" + arg0.message());
    }

    @Override
    public void onFailure(Throwable t) {
        Log.d("TwitterKit", "login failed" + t.getMessage());
        CommonUtil.showToastText(outer.activity.context,
                outer.activity.getString(R.string.twitter_login_failed));
    }
}
