package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's ShareDialog. A share service is not rebuilt here: show hands the
 * post (its title and link as text) to the Facebook app with a send intent; without that app the
 * post is dropped.
 */
public class ShareDialog {

    public static void show(Activity activity, ShareLinkContent content) {
        StringBuilder post = new StringBuilder();
        if (content.getContentTitle() != null) {
            post.append(content.getContentTitle());
        }
        if (content.getContentUrl() != null) {
            post.append(post.length() > 0 ? " " : "").append(content.getContentUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.facebook.katana")
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, post.toString());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("ShareDialog", "Facebook is not installed");
        }
    }
}
