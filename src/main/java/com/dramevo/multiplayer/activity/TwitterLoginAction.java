package com.dramevo.multiplayer.activity;

import android.view.View;

/**
 * The Twitter button: starts the Twitter sign-in, whose session TwitterLoginCallback hands to the
 * activity's third-party login.
 */
class TwitterLoginAction implements View.OnClickListener {
    final AccountActivity activity;

    TwitterLoginAction(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.twitterAuthClient.authorize(activity, new TwitterLoginCallback(this));
    }
}
