/*
 * Callback that ShareUtil.shareRoomWithImages gives to ShareTask; when postDate receives a URL it
 * shares the room to QZone with it, and a null result falls back to the original target URL.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;

import com.dramevo.multiplayer.interfaces.DataPostCallback;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;

final class ShareUrlCallback implements DataPostCallback {
    final Context context;
    final String roomId;
    final ArrayList imageList;
    final IUiListener listener;
    final String targetUrl;

    ShareUrlCallback(Context context, String roomId, ArrayList imageList, IUiListener listener, String targetUrl) {
        this.context = context;
        this.roomId = roomId;
        this.imageList = imageList;
        this.listener = listener;
        this.targetUrl = targetUrl;
    }

    /**
     * Both branches pass the same room id, image list and listener; only the URL differs.
     */
    public void onResult(String url) {
        if (url != null)
            ShareUtil.shareToQZone(context, url, roomId, imageList, listener);
        else
            ShareUtil.shareToQZone(context, targetUrl, roomId, imageList, listener);
    }

    /**
     * The data is cast to String, so a non-string result throws ClassCastException before any
     * share starts.
     */
    @Override
    public void postDate(Object data) {
        onResult((String) data);
    }
}
