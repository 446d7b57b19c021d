package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's Callback: the result of a Twitter call, success with a Result or
 * failure with a TwitterException. Like Twitter Kit's, it is also a Retrofit callback.
 */
public abstract class Callback<T> implements retrofit.Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
