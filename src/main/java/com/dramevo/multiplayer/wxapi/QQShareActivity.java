/*
 * Activity that starts a QQ or QZone share of a room from its intent extras and stays open until a
 * share listener finishes it. Each share helper stores its listener in shareListener before
 * handing it to ShareUtil, and onActivityResult passes that same listener to Tencent so QQ's reply
 * reaches it. The first launch and later intents pick different helpers for the non-QQ case.
 */
package com.dramevo.multiplayer.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dramevo.multiplayer.util.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQShareActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; the listeners read it to show their toasts.
     */
    Context hostContext;

    /**
     * The listener of the share under way; QQ's answer comes back through onActivityResult.
     */
    private IUiListener shareListener;

    private void shareToQQ(String roomId, String shareUrl) {
        ShareUtil.shareToQQ(hostContext, shareUrl, roomId, shareListener = new QQShareFinishFirstListener(QQShareActivity.this));
    }

    private void shareImageToQQ(String roomId, String shareUrl) {
        // The list holds one fixed image path, the only image sent with this share.
        ArrayList<String> imagesPath = new ArrayList<>();
        imagesPath.add("http://cdn.example/logo/new_ic_launcher.png");
        ShareUtil.shareToQZone(hostContext, shareUrl, roomId, imagesPath, shareListener = new QQShareFinishFirstListenerAlt(QQShareActivity.this));
    }

    private void shareImageToQzone(String roomId, String shareUrl) {
        ArrayList<String> imagesPath = new ArrayList<>();
        imagesPath.add("http://cdn.example/logo/new_ic_launcher.png");
        ShareUtil.shareRoomWithImages(hostContext, shareUrl, roomId, imagesPath, shareListener = new QQShareToastFirstListener(QQShareActivity.this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any share call, since the listeners need it when QQ answers.
        hostContext = this ;
        String roomID = getIntent().getStringExtra("roomID");
        // A missing isQQShare extra counts as true, so a plain QQ share is the default.
        boolean isQQShare = getIntent().getBooleanExtra("isQQShare", true);
        String shareUrl = getIntent().getStringExtra("shareUrl");
        if(isQQShare)
            shareToQQ(roomID, shareUrl);
        else
            shareImageToQQ(roomID, shareUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String roomID = getIntent().getStringExtra("roomID");
        boolean isQQShare = getIntent().getBooleanExtra("isQQShare", true);
        String shareUrl = getIntent().getStringExtra("shareUrl");
        // Unlike onCreate, the false case here calls shareImageToQzone, which uses
        // shareRoomWithImages and the toast-first listener.
        if(isQQShare)
            shareToQQ(roomID, shareUrl);
        else
            shareImageToQzone(roomID, shareUrl);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
    }

}
