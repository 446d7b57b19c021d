/*
 * Activity that receives WeChat SDK callbacks: it registers the app, feeds each incoming intent to
 * handleIntent, and on a response shows a result toast, may start a room, then closes.
 */
package com.dramevo.multiplayer.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.CommonUtil;
import com.nehtener.minemultiplayer.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // handleIntent dispatches the intent's request or response to onReq or onResp on this
        // handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reuses the wxApi built in onCreate; setIntent first keeps getIntent in step with the
        // intent now handled.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result = 0;
        // Each errCode maps to a string resource, e.g. ERR_USER_CANCEL to errCode_cancel; unlisted
        // codes fall to errCode_unknown, so the initial 0 is always replaced.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errCode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errCode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errCode_deny;
                break;
            default:
                result = R.string.errCode_unknown;
                break;
        }
        CommonUtil.showToastResId(WXEntryActivity.this, result);
        // Unless StartMc reports the game is already running, ShareServer creates a room and
        // joins, whatever the share result was.
        if (!StartMc.NewInstance(WXEntryActivity.this).isInGame())
            ShareServer.getMe().createRoomJoinMc();

        finish();
    }
}
