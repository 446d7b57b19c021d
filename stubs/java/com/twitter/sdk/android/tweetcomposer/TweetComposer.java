package com.twitter.sdk.android.tweetcomposer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Twitter Kit's TweetComposer. A share service is not rebuilt here: its Builder hands
 * the tweet text to the Twitter app with a send intent; without that app the tweet is dropped.
 */
public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.twitter.android")
                    .setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Without the Twitter app the tweet is dropped here, while Twitter Kit's Builder
                // opens a web tweet form instead.
                Log.w("TweetComposer", "Twitter is not installed");
            }
        }
    }
}
