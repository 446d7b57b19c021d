package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit's TwitterAuthClient. A sign-in service is not rebuilt here: authorize
 * refuses unless a test has signed a session in with signIn(session), and answers at once, so
 * onActivityResult has nothing left to do.
 */
public class TwitterAuthClient {
    private static TwitterSession signedIn;

    public static void signIn(TwitterSession session) {
        signedIn = session;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession session = signedIn;
        if (session == null) {
            callback.failure(new TwitterException("Twitter sign-in is not available"));
        } else {
            callback.success(new Result<>(session));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
