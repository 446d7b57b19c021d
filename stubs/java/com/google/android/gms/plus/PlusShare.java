package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Google+ share API's PlusShare: its Builder makes the intent that hands a post
 * (text and a link) to the Google+ app.
 */
public class PlusShare {

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.google.android.apps.plus");
        private CharSequence text;
        private Uri contentUrl;

        public Builder(Activity activity) {
        }

        public Builder setType(String type) {
            intent.setType(type);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Intent getIntent() {
            StringBuilder post = new StringBuilder();
            if (text != null) {
                post.append(text);
            }
            if (contentUrl != null) {
                post.append(post.length() > 0 ? " " : "").append(contentUrl);
            }
            return intent.putExtra(Intent.EXTRA_TEXT, post.toString());
        }
    }
}
